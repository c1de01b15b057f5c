package com.priterix.qipao.constant;

/**
 * 目标类型<br>
 * time是目标时间<br>
 * mileage是目标骑行里程
 */
public enum TargetType
{
    time("time"),
    
    mileage("mileage");
    
    /**
     * Not final. Each constant is a single shared instance, so setDescription changes the text for
     * every user of that constant.
     */
    String description;

    private TargetType(String description)
    {
        this.description = description;
    }

    /**
     * getter method
     * @return the description
     * @see TargetType#description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * setter method
     * @param description the description to set
     * @see TargetType#description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
}
