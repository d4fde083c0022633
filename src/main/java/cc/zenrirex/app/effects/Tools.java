/*
 * Lists the editing tools; each constant carries a display label, and setName changes it for every
 * use of that constant.
 */
package cc.zenrirex.app.effects;

public enum Tools {

    SPINESTICKER("小人贴纸"), BETTER("优化"), ADJUST("调整"), FILTER("滤镜"),STICKERS("贴纸"), TEXT("卡片"), EXPOSORE("双曝");

    public String name;

    private Tools(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
