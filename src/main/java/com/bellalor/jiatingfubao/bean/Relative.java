/*
 * Plain mutable holder for one relation record: an int id plus eight String fields, each with a
 * getter and setter. No field is checked or derived from another, and toString prints all nine.
 * Unlike most beans shown here, it has no @SerializedName annotations and does not implement
 * Serializable.
 */
package com.bellalor.jiatingfubao.bean;

public class Relative {

      /**
       * A primitive int, so it reads 0 until setId is called. It can never be null, unlike the
       * String fields.
       */
      private int id;
      private String myRelation;
      private String roboticId;
      private String roboticName;
      private String roboticPassword;
      private String headImage;
      private String practitionerId;
      private String practitionerName;





      /**
       * Sits apart from the other fields but is handled the same way, through its own getter, its
       * setter and toString.
       */
      private String glcall;

    public int getId() {
        return id;
    }

    /**
     * Setters store any value, including null or an empty string, with no checks.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getMyRelation() {
        return myRelation;
    }

    public void setMyRelation(String myRelation) {
        this.myRelation = myRelation;
    }

    public String getRoboticId() {
        return roboticId;
    }

    public void setRoboticId(String roboticId) {
        this.roboticId = roboticId;
    }

    public String getRoboticName() {
        return roboticName;
    }

    public void setRoboticName(String roboticName) {
        this.roboticName = roboticName;
    }

    public String getRoboticPassword() {
        return roboticPassword;
    }

    public void setRoboticPassword(String roboticPassword) {
        this.roboticPassword = roboticPassword;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getPractitionerId() {
        return practitionerId;
    }

    public void setPractitionerId(String practitionerId) {
        this.practitionerId = practitionerId;
    }

    public String getPractitionerName() {
        return practitionerName;
    }

    public void setPractitionerName(String practitionerName) {
        this.practitionerName = practitionerName;
    }

    public String getGlcall() {
        return glcall;
    }

    public void setGlcall(String glcall) {
        this.glcall = glcall;
    }

    /**
     * The id is printed unquoted and every String is wrapped in single quotes. With id 3 and only
     * myRelation "son" set, the result starts "Relative{id=3, myRelation='son', roboticId='null'".
     */
    @Override
    public String toString() {
        return "Relative{" +
                "id=" + id +
                ", myRelation='" + myRelation + '\'' +
                ", roboticId='" + roboticId + '\'' +
                ", roboticName='" + roboticName + '\'' +
                ", roboticPassword='" + roboticPassword + '\'' +
                ", headImage='" + headImage + '\'' +
                ", practitionerId='" + practitionerId + '\'' +
                ", practitionerName='" + practitionerName + '\'' +
                ", glcall='" + glcall + '\'' +
                '}';
    }
}
