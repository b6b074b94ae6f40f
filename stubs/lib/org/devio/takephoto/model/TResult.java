// Stands in for TakePhoto's result: the picked images
package org.devio.takephoto.model;

import java.util.ArrayList;
import java.util.Arrays;

public class TResult {
    private final ArrayList<TImage> images;

    public TResult(TImage... images) {
        this.images = new ArrayList<>(Arrays.asList(images));
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
