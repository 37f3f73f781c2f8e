/*
 * Holder for one province and its cities, filled through its setters by a JSON parser, plus the
 * built-in province-city data as a string in json.
 */
package com.sysanix.panda.bean;

import java.util.List;

/**
 * 省市数据（fastjson 解析）。json 字段即内置的省市 JSON：[{"name":省,"city":[{"name":市}]}]
 */
public class ProvinceDataBean {

    /**
     * An instance field, so every bean carries this string; it lists six provinces, and
     * municipalities name themselves as their only city.
     */
    public final String json = "["
            + "{\"name\":\"北京市\",\"city\":[{\"name\":\"北京市\"}]},"
            + "{\"name\":\"上海市\",\"city\":[{\"name\":\"上海市\"}]},"
            + "{\"name\":\"广东省\",\"city\":[{\"name\":\"广州市\"},{\"name\":\"深圳市\"},{\"name\":\"珠海市\"},{\"name\":\"东莞市\"}]},"
            + "{\"name\":\"江苏省\",\"city\":[{\"name\":\"南京市\"},{\"name\":\"苏州市\"},{\"name\":\"无锡市\"}]},"
            + "{\"name\":\"浙江省\",\"city\":[{\"name\":\"杭州市\"},{\"name\":\"宁波市\"},{\"name\":\"温州市\"}]},"
            + "{\"name\":\"四川省\",\"city\":[{\"name\":\"成都市\"},{\"name\":\"绵阳市\"}]}"
            + "]";

    /**
     * name and city match the JSON keys, which a setter-based parser relies on to fill them.
     */
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * Static nested class, so a parser can create it without an outer ProvinceDataBean.
     */
    public static class CityBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
