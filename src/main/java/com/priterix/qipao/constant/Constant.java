/*
 * Holds app-wide constants. PhoneType names two phone platforms, each carrying a description
 * string equal to its constant name.
 */
package com.priterix.qipao.constant;

public class Constant
{

    /**
     * 手机类型
     */
    public enum PhoneType
    {
        /**
         * iPhone
         */
        iPhone("iPhone"),
        /**
         * Android
         */
        Android("Android");

        /**
         * The field is package-private and not final, so code in the same package can replace a
         * constant's description.
         */
        String description;

        /**
         * 构造默认的description字段.
         * 
         * @param description
         */
        private PhoneType(String description)
        {
            this.description = description;
        }

        /**
         * getter method
         * 
         * @return the description
         * @see PhoneType#description
         */
        public String getDescription()
        {
            return description;
        }

    }
}
