/*
 * Holds four strings (bucket, domain, endpoint, path) in one mutable value object. equals treats
 * two instances as equal when every string matches by String.equals or both are null. hashCode
 * mixes the same four fields with multiplier 59, using 43 for null, so the two stay consistent.
 * toString prints all four.
 */
package com.sdk.bean.system;

public class OssToken {

    /**
     * Public as well as settable, so it can be changed without the setter; changing it while the
     * object sits in a HashSet or serves as a HashMap key leaves it filed under its old hash.
     */
    public String bucket;

    public String domain;

    public String endpoint;

    public String path;

    protected boolean canEqual(final Object other) {
        return other instanceof OssToken;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OssToken)) return false;
        final OssToken other = (OssToken) o;
        if (!other.canEqual(this)) return false;
        // A null on this side matches only a null on the other; otherwise String.equals does a
        // case-sensitive content comparison.
        final Object this$bucket = this.getBucket();
        final Object other$bucket = other.getBucket();
        if (this$bucket == null ? other$bucket != null : !this$bucket.equals(other$bucket)) return false;
        final Object this$domain = this.getDomain();
        final Object other$domain = other.getDomain();
        if (this$domain == null ? other$domain != null : !this$domain.equals(other$domain)) return false;
        final Object this$endpoint = this.getEndpoint();
        final Object other$endpoint = other.getEndpoint();
        if (this$endpoint == null ? other$endpoint != null : !this$endpoint.equals(other$endpoint)) return false;
        final Object this$path = this.getPath();
        final Object other$path = other.getPath();
        if (this$path == null ? other$path != null : !this$path.equals(other$path)) return false;
        return true;
    }

    /**
     * With bucket null the first step is 1*59+43 = 102 before the other three string hashes are
     * folded in, so a null field and a string whose hash is 43 contribute the same, though equals
     * still tells them apart.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $bucket = this.getBucket();
        result = result * PRIME + ($bucket == null ? 43 : $bucket.hashCode());
        final Object $domain = this.getDomain();
        result = result * PRIME + ($domain == null ? 43 : $domain.hashCode());
        final Object $endpoint = this.getEndpoint();
        result = result * PRIME + ($endpoint == null ? 43 : $endpoint.hashCode());
        final Object $path = this.getPath();
        result = result * PRIME + ($path == null ? 43 : $path.hashCode());
        return result;
    }

    public void setBucket(final String bucket) {
        this.bucket = bucket;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public void setEndpoint(final String endpoint) {
        this.endpoint = endpoint;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "OssToken(bucket=" + this.getBucket() + ", domain=" + this.getDomain() + ", endpoint=" + this.getEndpoint() + ", path=" + this.getPath() + ")";
    }

    public String getBucket() {
        return this.bucket;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public String getPath() {
        return this.path;
    }
}
