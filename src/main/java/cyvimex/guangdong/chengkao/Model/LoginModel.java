/*
 * Carries the user record that a login reply is parsed into. It has no setters or constructor and
 * its fields are private, so only reflective parsing such as Gson fills them. A number missing
 * from the reply stays 0 and a missing string stays null.
 */
package cyvimex.guangdong.chengkao.Model;

/**
 * The user that newLogin3 answers with; vipDate is null for a user who never paid.
 */
public class LoginModel {

    private long id;
    private int vipFee;
    private int examTypeId;
    private String projectName;
    private String projectOneword;
    private String userName;
    private int sex;
    private String provinceName;
    /**
     * HomeFragmentTest shows that an empty cityName sends the user back to LoginActivity and
     * clears the stored city.
     */
    private String cityName;
    /**
     * HomeFragmentTest shows that an empty examTypeName opens ChooseDirectDegreeAcitivty as part
     * of login.
     */
    private String examTypeName;
    private String examDirection;
    private String education;
    private int userType;
    private int openSmsRemind;
    private String accessUrl;
    private String vipDate;
    private String currentDate;

    public long getId() {
        return id;
    }

    public int getVipFee() {
        return vipFee;
    }

    public int getExamTypeId() {
        return examTypeId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectOneword() {
        return projectOneword;
    }

    public String getUserName() {
        return userName;
    }

    public int getSex() {
        return sex;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public String getExamDirection() {
        return examDirection;
    }

    public String getEducation() {
        return education;
    }

    public int getUserType() {
        return userType;
    }

    public int getOpenSmsRemind() {
        return openSmsRemind;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getVipDate() {
        return vipDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }
}
