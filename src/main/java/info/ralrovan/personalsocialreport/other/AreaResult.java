package info.ralrovan.personalsocialreport.other;

import java.util.List;

/**
 * The city list: provinces with their cities.
 */
public final class AreaResult extends ApiResult {

    private List<Province> provinces;

    public final List<Province> getProvinces() {
        return provinces;
    }
}
