package info.ralrovan.personalsocialreport.other;

/**
 * Called when the city picker's confirm button is pressed.
 */
public interface PickerConfirmListener {

    void onPickerConfirmed();
}
