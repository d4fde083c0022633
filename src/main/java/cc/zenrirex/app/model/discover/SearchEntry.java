/*
 * Collects one search result per category: arrived, document, person, place, subject and work
 * entries plus a keywords value. Any of the seven may be null, since each is set only through its
 * own setter.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class SearchEntry implements Serializable {

    private ArrivedEntity arrived;
    private DocumentEntity document;
    /**
     * Keywords are typed as Object, so a reader must check the runtime type before using the
     * value.
     */
    private Object keywords;
    private PersonEntity person;
    private PlaceEntity place;
    /**
     * With no import, SubjectEntity here is the top-level class in this package, not
     * SubjectDetail's nested type.
     */
    private SubjectEntity subject;
    private WorkEntity work;

    public ArrivedEntity getArrived() {
        return arrived;
    }

    public DocumentEntity getDocument() {
        return document;
    }

    public Object getKeywords() {
        return keywords;
    }

    public PersonEntity getPerson() {
        return person;
    }

    public PlaceEntity getPlace() {
        return place;
    }

    public SubjectEntity getSubject() {
        return subject;
    }

    public WorkEntity getWork() {
        return work;
    }

    public void setArrived(ArrivedEntity arrived) {
        this.arrived = arrived;
    }

    public void setDocument(DocumentEntity document) {
        this.document = document;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public void setPerson(PersonEntity person) {
        this.person = person;
    }

    public void setPlace(PlaceEntity place) {
        this.place = place;
    }

    public void setSubject(SubjectEntity subject) {
        this.subject = subject;
    }

    public void setWork(WorkEntity work) {
        this.work = work;
    }

}
