// Stands in for the SDK's advert bean of a user.
package com.sdk.bean.user;

import lombok.Data;

@Data
public class Ad {
    public String img;
    public String url;
}
