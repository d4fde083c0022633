/*
 * Groups relationship lists into registered and unregistered entries from contacts and from Weibo,
 * each a list of RelationEntity. Two int counters, contactTips and weiboTips, sit beside them.
 * Every list stays null until its setter is called, so callers must check before iterating. No
 * method relates the counters to the sizes of the lists.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;
import java.util.List;

public class RelationShip implements Serializable {

    /**
     * contactTips and weiboTips are raw ints stored as given. They are separate from the list
     * sizes.
     */
    private int contactTips;
    private List<RelationEntity> registeredContacts;
    private List<RelationEntity> unRegisteredContacts;
    private List<RelationEntity> weiboRegisterRelationships;
    private int weiboTips;
    private List<RelationEntity> weiboUnRegisterRelationships;

    public int getContactTips() {
        return contactTips;
    }

    public List<RelationEntity> getRegisteredContacts() {
        return registeredContacts;
    }

    public List<RelationEntity> getUnRegisteredContacts() {
        return unRegisteredContacts;
    }

    public List<RelationEntity> getWeiboRegisterRelationships() {
        return weiboRegisterRelationships;
    }

    public int getWeiboTips() {
        return weiboTips;
    }

    public List<RelationEntity> getWeiboUnRegisterRelationships() {
        return weiboUnRegisterRelationships;
    }

    public void setContactTips(int contactTips) {
        this.contactTips = contactTips;
    }

    public void setRegisteredContacts(List<RelationEntity> registeredContacts) {
        this.registeredContacts = registeredContacts;
    }

    public void setUnRegisteredContacts(List<RelationEntity> unRegisteredContacts) {
        this.unRegisteredContacts = unRegisteredContacts;
    }

    public void setWeiboRegisterRelationships(List<RelationEntity> weiboRegisterRelationships) {
        this.weiboRegisterRelationships = weiboRegisterRelationships;
    }

    public void setWeiboTips(int weiboTips) {
        this.weiboTips = weiboTips;
    }

    public void setWeiboUnRegisterRelationships(List<RelationEntity> weiboUnRegisterRelationships) {
        this.weiboUnRegisterRelationships = weiboUnRegisterRelationships;
    }
}
