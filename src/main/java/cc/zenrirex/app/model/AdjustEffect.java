/*
 * Holds the editable state of one adjustment tied to an RSFilterType: a title, an int image, a
 * selection flag, a middle flag and two progress values. getFilterProgress chooses which progress
 * to apply, and reset restores a per-type default.
 */
package cc.zenrirex.app.model;

import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

public class AdjustEffect {
    private String title;
    private boolean isSelect = false;
    private boolean isMiddle = true;
    /**
     * Fallback used whenever process is 0; reset overwrites it with a per-type value.
     */
    private int defaultProcess;
    /**
     * Starts at 0, which getFilterProgress treats as unset.
     */
    private int process;
    private int image;
    private RSFilterAPI.RSFilterType type;

    /**
     * Leaves isMiddle at its initial true and isSelect at false.
     */
    public AdjustEffect(String title, int defaultProcess, int image, RSFilterAPI.RSFilterType type) {
        this.defaultProcess=defaultProcess;
        this.title = title;
        this.image = image;
        this.type = type;
    }
    /**
     * Same value as getProcess; neither applies the default fallback.
     */
    public int getCurrentProcess(){
        return process;
    }
    public int getDefaultProcess() {
        return defaultProcess;
    }
    /**
     * Returns process unless it is 0, then defaultProcess; e.g. process 0 with default 60 gives
     * 60, process 35 gives 35. A chosen value of exactly 0 cannot be told apart from unset and
     * reports the default.
     */
    public int getFilterProgress(){
        if(process!=0)
            return process;
        else
            return defaultProcess;
    }
    public int getImage() {
        return image;
    }
    public int getProcess() {
        return process;
    }
    public String getTitle() {
        return title;
    }
    public RSFilterAPI.RSFilterType getType() {
        return type;
    }
    public boolean isMiddle() {
        return isMiddle;
    }
    public boolean isSelect() {
        return isSelect;
    }
    /**
     * Clears selection and progress, then sets defaultProcess by type: 60 for RSFilterTilt and
     * RSFilterVigntte, 20 for RSFilterSharpness, 0 otherwise, replacing any value passed to the
     * constructor.
     */
    public void reset(){
        isSelect= false;
        process = 0;
        if(type == RSFilterAPI.RSFilterType.RSFilterTilt){
            defaultProcess=60;
        }else if(type == RSFilterAPI.RSFilterType.RSFilterVigntte){
            defaultProcess=60;
        }else if(type == RSFilterAPI.RSFilterType.RSFilterSharpness){
            defaultProcess=20;
        }else{
            defaultProcess=0;
        }
    }
    public void setDefaultProcess(int defaultProcess) {
        this.defaultProcess = defaultProcess;
    }

    public void setImage(int image) {
        this.image = image;
    }
    /**
     * Writes the same field as setSelect.
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    public void setMiddle(boolean isMiddle) {
        this.isMiddle = isMiddle;
    }
    public void setProcess(int process) {
        this.process = process;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(RSFilterAPI.RSFilterType type) {
        this.type = type;
    }
    public AdjustEffect(String title, int defaultProcess, int image,RSFilterAPI.RSFilterType type,boolean isMiddle) {
        this.defaultProcess=defaultProcess;
        this.title = title;
        this.image = image;
        this.type = type;
        this.isMiddle=isMiddle;
    }
}
