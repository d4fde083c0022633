/*
 * Serializable body wrapping a list of UpLoadSticker entries to upload; the list is stored and
 * returned by reference.
 */
package cc.zenrirex.app.network.request;

import cc.zenrirex.app.model.spine.UpLoadSticker;

import java.io.Serializable;
import java.util.List;

/*************************
 * 类的功能描述：UploadStickerRequest
 *********************/

public class UploadStickerRequest implements Serializable {

    private List<UpLoadSticker> uploadList;

    public List<UpLoadSticker> getUploadList() {
        return uploadList;
    }

    public void setUploadList(List<UpLoadSticker> uploadList) {
        this.uploadList = uploadList;
    }
}
