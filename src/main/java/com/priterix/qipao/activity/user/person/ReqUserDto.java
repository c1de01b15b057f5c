package com.priterix.qipao.activity.user.person;

/**
 * Request data object for user info. Unlike the raw string form, sex is held as a GenderType here.
 */
public class ReqUserDto {
    /**
     * 主键
     */
    private Integer id;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 昵称
     */
    private String showName;
    /**
     * 真实姓名
     */
    private String name;
    /**
     * 电子邮箱
     */
    private String email;
    /**
     * 用户性别
     */
    private GenderType sex;
    /**
     * 用户年龄
     */
    private Integer age;
    /**
     * 用户地区
     */
    private String area;

    private String headPortrait;
    private Integer totalMileage;
    private Integer totalTime;
    /**
     * 体重
     */
    private Float weight;
    /**
     * 身高
     */
    private Integer stature;

    /**
     * @return the age
     */
    public Integer getAge()
    {
        return age;
    }

    /**
     * @return the area
     */
    public String getArea()
    {
        return area;
    }

    /**
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * @return the headPortrait
     */
    public String getHeadPortrait()
    {
        return headPortrait;
    }

    /**
     * @return the id
     */
    public Integer getId()
    {
        return id;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the phone
     */
    public String getPhone()
    {
        return phone;
    }

    /**
     * @return the sex
     */
    public GenderType getSex()
    {
        return sex;
    }

    /**
     * @return the showName
     */
    public String getShowName()
    {
        return showName;
    }

    /**
     * @return the stature
     */
    public Integer getStature()
    {
        // A null stature reads as 50, so this getter never returns null, even after
        // setStature(null).
        if (this.stature == null)
        {
            return 50;
        }
        return stature;
    }

    /**
     * @return the totalMileage
     */
    public Integer getTotalMileage()
    {
        return totalMileage;
    }

    /**
     * @return the totalTime
     */
    public Integer getTotalTime()
    {
        return totalTime;
    }

    /**
     * @return the weight
     */
    public Float getWeight()
    {
        // A null weight reads as 20f, so this getter never returns null.
        if (this.weight == null)
        {
            return 20f;
        }
        return weight;
    }

    /**
     * @param age
     *            the age to set
     */
    public void setAge(final Integer age)
    {
        this.age = age;
    }

    /**
     * @param area
     *            the area to set
     */
    public void setArea(final String area)
    {
        this.area = area;
    }

    /**
     * @param email
     *            the email to set
     */
    public void setEmail(final String email)
    {
        this.email = email;
    }

    /**
     * @param headPortrait
     *            the headPortrait to set
     */
    public void setHeadPortrait(final String headPortrait)
    {
        this.headPortrait = headPortrait;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(final Integer id)
    {
        this.id = id;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * @param phone
     *            the phone to set
     */
    public void setPhone(final String phone)
    {
        this.phone = phone;
    }

    /**
     * @param sex
     *            the sex to set
     */
    public void setSex(final GenderType sex)
    {
        this.sex = sex;
    }

    /**
     * @param showName
     *            the showName to set
     */
    public void setShowName(final String showName)
    {
        this.showName = showName;
    }

    /**
     * @param stature
     *            the stature to set
     */
    public void setStature(final Integer stature)
    {
        this.stature = stature;
    }

    /**
     * @param totalMileage
     *            the totalMileage to set
     */
    public void setTotalMileage(final Integer totalMileage)
    {
        this.totalMileage = totalMileage;
    }

    /**
     * @param totalTime
     *            the totalTime to set
     */
    public void setTotalTime(final Integer totalTime)
    {
        this.totalTime = totalTime;
    }

    /**
     * @param weight
     *            the weight to set
     */
    public void setWeight(final Float weight)
    {
        this.weight = weight;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Builds the text by reflection, so every field appears, including ones that are null.
        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this);
    }

    /**
     * description holds the display text shown for each value.
     */
    public enum GenderType {
        UNKNOWN("不知道"),	FEMALE("女"),MALE("男");

        String description;

        private GenderType(String s) {
            description = s;
        }

        /**
         * Only the exact string "FEMALE" maps to FEMALE. null, "UNKNOWN" and "female" all give
         * MALE, and UNKNOWN is never returned.
         */
        public static GenderType getGenderType(String str) {
            if ("FEMALE".equals(str)) {
                return FEMALE;
            }
            return MALE;
        }


        public String getDescription() {
            return description;
        }
    }

}
