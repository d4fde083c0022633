/*
 * Carries only a list of images, typed by the parent package's ImgsEntity, with no total count
 * beside it.
 */
package cc.zenrirex.app.model.discover;

import cc.zenrirex.app.model.ImgsEntity;

import java.io.Serializable;
import java.util.List;

public class SceneImageResponse implements Serializable{

    private List<ImgsEntity> list;

    public List<ImgsEntity> getList() {
        return list;
    }

    public void setList(List<ImgsEntity> list) {
        this.list = list;
    }
}
