/*
 * Plain holder for one training session: topic, thematic area text, trainer, start and end as
 * text, an id, an attendee count and a member name. Every field has a getter and a setter with no
 * checks, so values come back exactly as stored.
 */
package com.valtavik.genu.models;

/**
 * A training session from training/list; member is the number of members who attended.
 */
public class TrainingSession {

    private int id;
    private String topic;
    private String thematic_area_text;
    private String trainer_name;
    private String start;
    private String end;
    /**
     * A primitive int, so a session whose data has no count reads 0 rather than null.
     */
    private int member;
    /**
     * Separate from member: member holds a count, and this holds a name as text.
     */
    private String memberName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getThematic_area_text() {
        return thematic_area_text;
    }

    public void setThematic_area_text(String thematic_area_text) {
        this.thematic_area_text = thematic_area_text;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public void setTrainer_name(String trainer_name) {
        this.trainer_name = trainer_name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
