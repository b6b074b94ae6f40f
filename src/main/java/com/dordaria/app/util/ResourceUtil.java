/*
 * Maps resource kinds to drawable ids for icons: file extensions go to file-type icons, and
 * integer material types from Resource go to add-button icons. Both tables are static HashMaps,
 * filled once in the static initializer and afterwards only read by the lookup methods, which
 * differ in how they treat a key that has no entry.
 */
package com.dordaria.app.util;

import com.dordaria.app.R;
import com.sdk.bean.resource.Material;
import com.sdk.type.Resource;

import java.util.HashMap;
import java.util.Map;

public class ResourceUtil {

    /**
     * The static block picks icons from this array by position, so indices 1 to 5 must stay in
     * pdf, doc, xls, ppt, picture order.
     */
    private static final int[] ICON_FILES = {
            R.drawable.message_file_icon_dir,
            R.drawable.message_file_icon_pdf,
            R.drawable.message_file_icon_doc,
            R.drawable.message_file_icon_xls,
            R.drawable.message_file_icon_ppt,
            R.drawable.message_file_icon_pic,
            R.drawable.message_file_icon_video,
            R.drawable.message_file_icon_dir
    };

    private static Map<String, Integer> ICON_FILE_MAPS = new HashMap<>();

    private static Map<Integer, Integer> ICON_MATERIAL_MAPS;

    static {
        // Keys are lowercase extensions without a dot, and HashMap string lookups are
        // case-sensitive, so "PDF" or ".pdf" finds nothing.
        ICON_FILE_MAPS.put("pdf",   ICON_FILES[1]);
        ICON_FILE_MAPS.put("doc",   ICON_FILES[2]);
        ICON_FILE_MAPS.put("docx",  ICON_FILES[2]);
        ICON_FILE_MAPS.put("xls",   ICON_FILES[3]);
        ICON_FILE_MAPS.put("xlsx",  ICON_FILES[3]);
        ICON_FILE_MAPS.put("ppt",   ICON_FILES[4]);
        ICON_FILE_MAPS.put("pptx",  ICON_FILES[4]);
        ICON_FILE_MAPS.put("png",   ICON_FILES[5]);
        ICON_FILE_MAPS.put("jpg",   ICON_FILES[5]);
        ICON_FILE_MAPS.put("jpeg",   ICON_FILES[5]);
        ICON_FILE_MAPS.put("mp4",   R.drawable.message_file_icon_video);
        ICON_FILE_MAPS.put("zip",   R.drawable.message_file_icon_zip);

        ICON_MATERIAL_MAPS = new HashMap<>();
        ICON_MATERIAL_MAPS.put(Resource.PRODUCT.getValue(), R.drawable.ic_add_product);
        ICON_MATERIAL_MAPS.put(Resource.ARTICLE.getValue(), R.drawable.ic_add_article);
        ICON_MATERIAL_MAPS.put(Resource.POSTER.getValue(), R.drawable.ic_add_poster);
        ICON_MATERIAL_MAPS.put(Resource.VIDEO.getValue(), R.drawable.ic_add_video);
        ICON_MATERIAL_MAPS.put(Resource.FILE.getValue(), R.drawable.ic_add_file);
        ICON_MATERIAL_MAPS.put(Resource.CIRCLE_FRIEND.getValue(), R.drawable.ic_add_9pic);
        ICON_MATERIAL_MAPS.put(Resource.BROCHURE.getValue(), R.drawable.ic_add_brochure);
        ICON_MATERIAL_MAPS.put(Resource.SERVICE.getValue(), R.drawable.ic_add_service);
        ICON_MATERIAL_MAPS.put(Resource.COMPANY_SOLUTION.getValue(), R.drawable.ic_add_solution);
        ICON_MATERIAL_MAPS.put(Resource.COMPANY_CASE.getValue(), R.drawable.ic_add_case);
        // Type 0 does not come from Resource, but it still maps to the task icon.
        ICON_MATERIAL_MAPS.put(0, R.drawable.ic_add_task);
    }

    public static int getIcon(Material file) {
        if (file == null) {
            return R.drawable.ic_add_article;
        } else {
            return ICON_MATERIAL_MAPS.get(file.getType());
        }
    }

    public static int getIcon(int type) {
        // Falls back to the product icon when the type has no entry. For example, an unlisted type
        // yields ic_add_product, while 0 yields ic_add_task.
        if (ICON_MATERIAL_MAPS.get(type) == null) {
            return ICON_MATERIAL_MAPS.get(Resource.PRODUCT.getValue());
        } else {
            return ICON_MATERIAL_MAPS.get(type);
        }
    }

    /**
     * Returns null for any extension not in the table, such as "txt", so callers must handle null
     * rather than expect a default icon.
     */
    public static Integer getFileIcon(String type) {
        Integer fileDrawable = ICON_FILE_MAPS.get(type);
        return fileDrawable;
    }


}
