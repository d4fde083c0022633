/*
 * Serializable holder for a list of SampleGroupDto group records, read and written through a plain
 * getter and setter.
 */
package cc.zenrirex.app.model.im;

import java.io.Serializable;
import java.util.List;

public class SampleGroup implements Serializable {


    private List<SampleGroupDto> groups;


    public List<SampleGroupDto> getGroups() {
        return groups;
    }

    public void setGroups(List<SampleGroupDto> groups) {
        this.groups = groups;
    }


}
