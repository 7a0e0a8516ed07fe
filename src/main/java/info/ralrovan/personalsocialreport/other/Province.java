/*
 * A province by name, with the cities the city picker lists under it.
 */
package info.ralrovan.personalsocialreport.other;

import java.util.List;

public final class Province {

    public String name;

    public List<City> cities;
}
