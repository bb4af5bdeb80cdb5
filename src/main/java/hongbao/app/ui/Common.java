/*
 * Process-wide mutable selection of city and district (name and id), starting at preset defaults.
 * CountryActivity rewrites it when a row is tapped and reads the city id to fetch districts.
 */
package hongbao.app.ui;

public class Common {


    public static String m_city_name = "北京";

    public static String m_city_id = "3420";

    public static String m_address_name = "东城区";

    public static String m_address_id = "3421";
}
