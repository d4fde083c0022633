/*
 * Describes one display entry by id, name, icon, type, location, order, action and flags. Its
 * setters return the object so that calls can be chained.
 */
package cc.zenrirex.app.control.video;

public class RenderDisplyer {

	private int action;
	private boolean enable;
	private boolean isNew;
	private String icon;
	private String id;
	private String location;
	private String name;
	private int order;
	private String type;
    
    public int getAction() {
		return action;
	}
    public String getIcon() {
		return icon;
	}
    public String getId() {
		return id;
	}
    public String getLocation() {
		return location;
	}
    public String getName() {
		return name;
	}
    public int getOrder() {
		return order;
	}
    public String getType() {
		return type;
	}
    public boolean isEnable() {
		return enable;
	}
    
    public boolean isNew() {
		return isNew;
	}
    public RenderDisplyer setAction(int action) {
		this.action = action;
		return this;
	}
    public RenderDisplyer setEnable(boolean enable) {
		this.enable = enable;
		return this;
	}
    public RenderDisplyer setIcon(String icon) {
		this.icon = icon;
		return this;
	}
    public RenderDisplyer setId(String id) {
		this.id = id;
		return this;
	}
    public RenderDisplyer setLocation(String location) {
		this.location = location;
		return this;
	}
    public RenderDisplyer setName(String name) {
		this.name = name;
		return this;
	}
    
    /**
     * Unlike the other setters, this returns nothing, so it must end a chain or stand alone.
     */
    public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
    public RenderDisplyer setOrder(int order) {
		this.order = order;
		return this;
	}
    public RenderDisplyer setType(String type) {
		this.type = type;
		return this;
	}
}
