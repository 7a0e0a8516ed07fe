/*
 * onCreate binds the views and builds the city popup. It then queues the config and area requests
 * together, so their answers can come back in either order. The static accessors below expose
 * fields to helpers such as those callbacks, which are given this activity. submit checks the city
 * and every field, then calls api.login through ReportWebListener into ResultListener.
 * resetLoginState is the path back to another try after a failure.
 */
package info.ralrovan.personalsocialreport.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.ralrovan.personalsocialreport.PersonalSocialReportApi;
import info.ralrovan.personalsocialreport.PersonalSocialReportEngine;
import info.ralrovan.personalsocialreport.PersonalSocialReportListener;
import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.other.AreaDataCallback;
import info.ralrovan.personalsocialreport.other.City;
import info.ralrovan.personalsocialreport.other.CityPickerListener;
import info.ralrovan.personalsocialreport.other.CitySelectClickListener;
import info.ralrovan.personalsocialreport.other.ConfigCallback;
import info.ralrovan.personalsocialreport.other.CopyClickListener;
import info.ralrovan.personalsocialreport.other.DimPopupWindow;
import info.ralrovan.personalsocialreport.other.InitLoginUrlListener;
import info.ralrovan.personalsocialreport.other.LoginErrorHandler;
import info.ralrovan.personalsocialreport.other.NetworkClient;
import info.ralrovan.personalsocialreport.other.PickerConfirmListener;
import info.ralrovan.personalsocialreport.other.Province;
import info.ralrovan.personalsocialreport.other.ReportRequestFactory;
import info.ralrovan.personalsocialreport.other.ReportWebListener;
import info.ralrovan.personalsocialreport.other.ResultType;
import info.ralrovan.personalsocialreport.other.SuccessInfoDialog;
import info.ralrovan.personalsocialreport.other.UploadFailHandler;
import info.ralrovan.personalsocialreport.other.WheelAdapter;
import info.ralrovan.personalsocialreport.other.WheelView;
import info.ralrovan.personalsocialreport.utils.PhoneTools;
import info.ralrovan.personalsocialreport.utils.SharedPreferencesHelper;
import info.ralrovan.personalsocialreport.utils.Tools;
import info.ralrovan.personalsocialreport.utils.ViewTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The query screen: the insured city (picked from the server's city list), the login form the
 * config describes (or the default one), and the query, whose report goes to the engine's listener.
 * A failed config or login page is reported (setResultType/setResultCode) when the screen closes.
 */
public class MainActivity extends Activity {

    /**
     * The province wheel's positions index into this list, so the wheel must list these provinces
     * in this order.
     */
    public List<Province> provinces;

    private ProgressDialog loadingDialog;

    private DimPopupWindow pickerWindow;

    private WheelView provincePicker;

    private WheelView cityPicker;

    private View cityView;

    private TextView cityText;

    private String provinceName;

    private String cityName;

    /**
     * This is empty until a city is set; submit refuses to run without it.
     */
    private String cityCode;

    private ViewGroup fieldContainer;

    private View loginPanel;

    private TextView contentView;

    private TextView noteView;

    private Button submitButton;

    /**
     * These are the login types from the config. The first is the one in use, and each type keeps
     * its own saved login values.
     */
    private final List<String> typeList = new ArrayList<>();

    /**
     * These are sent joined by commas as "items", and only once the config has loaded.
     */
    private final List<String> extraList = new ArrayList<>();

    /**
     * Insertion order is kept because saved login values are stored and read back by position in
     * this order. The key "vcode" is the check-code field.
     */
    private final Map<String, EditText> inputFields = new LinkedHashMap<>();

    /**
     * While this is false, submit sends neither "type" nor "items".
     */
    private boolean configLoaded;

    /**
     * This is null until set. Only TYPE_FAILED makes onDestroy report to the host, because a
     * success is already reported in ResultListener.
     */
    private ResultType resultType;

    private int resultCode;

    private WebView checkCodeWebView;

    private ProgressBar checkCodeProgress;

    /**
     * This may be relative to the server or a full URL; loadCheckCode resolves it.
     */
    private String checkCodeUrl;

    /**
     * This holds the login session and the time the query started.
     */
    private final PersonalSocialReportApi api = new PersonalSocialReportApi();

    private final LoginErrorHandler loginErrorHandler = new LoginErrorHandler(this);

    private final UploadFailHandler uploadFailHandler = new UploadFailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_psr_activity_main);
        // This must run before any getInstance call below; if another entry point already created
        // the client, it does nothing.
        NetworkClient.init(this);
        cityView = findViewById(R.id.kc_psr_txt_city);
        cityText = (TextView) cityView;
        fieldContainer = (ViewGroup) findViewById(R.id.kc_psr_layout_fields);
        loginPanel = findViewById(R.id.kc_psr_layout_login_panel);
        contentView = (TextView) findViewById(R.id.kc_psr_txt_content);
        noteView = (TextView) findViewById(R.id.kc_psr_txt_note);
        submitButton = (Button) findViewById(R.id.kc_psr_btn_submit);

        findViewById(R.id.kc_psr_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Until a city is set the city view stays disabled and the row around it says so.
        cityView.setEnabled(false);
        findViewById(R.id.kc_psr_layout_city).setOnClickListener(new CitySelectClickListener(this));
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickerWindow is assigned later in onCreate, but the click can only come after
                // onCreate returns.
                pickerWindow.showAtLocation(cityView, Gravity.BOTTOM, 0, 0);
            }
        });
        findViewById(R.id.kc_psr_btn_copy).setOnClickListener(new CopyClickListener(this));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The view is inflated with no parent because it becomes the content of a popup window.
        View pickerView = LayoutInflater.from(this).inflate(R.layout.kc_psr_city_picker, null);
        provincePicker = (WheelView) pickerView.findViewById(R.id.kc_psr_wheel_province);
        cityPicker = (WheelView) pickerView.findViewById(R.id.kc_psr_wheel_city);
        provincePicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> cityNames = new ArrayList<>();
                // Tapping a province rebuilds the city wheel from that province and checks its
                // first city. For example, position 2 lists provinces.get(2).cities and checks
                // index 0.
                for (City city : provinces.get(position).cities) {
                    cityNames.add(city.name);
                }
                cityPicker.setAdapter(new WheelAdapter(MainActivity.this, cityNames));
                cityPicker.setCurrentItem(0);
            }
        });
        final PickerConfirmListener confirmListener = new CityPickerListener(this);
        pickerView.findViewById(R.id.kc_psr_btn_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the confirm listener reads the wheels' checked items.
                pickerWindow.dismiss();
                confirmListener.onPickerConfirmed();
            }
        });
        pickerWindow = new DimPopupWindow(this);
        pickerWindow.setContentView(pickerView);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.kc_psr_loading));
        // The dialog is shown before either request is queued.
        loadingDialog.show();
        String deviceId = PhoneTools.getDeviceID(this);
        NetworkClient.getInstance().getQueue().add(ReportRequestFactory.config(Tools.getAppKey(), deviceId,
                Tools.getAuthID(), new ConfigCallback(this)));
        NetworkClient.getInstance().getQueue().add(ReportRequestFactory.area(Tools.getAppKey(), deviceId,
                Tools.getAuthID(), new AreaDataCallback(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultType == ResultType.TYPE_FAILED) {
            // The host gets the stored failure code with an empty message.
            PersonalSocialReportEngine.getInstance().getListener().onResult(resultCode, "");
        }
    }

    /** Sends the form with the city to the login site; its data becomes the report. */
    private void submit() {
        // The city is checked before any field, so the city toast shows first.
        if (TextUtils.isEmpty(cityCode)) {
            ViewTools.showToast(this, getString(R.string.kc_psr_select_city));
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, EditText> field : inputFields.entrySet()) {
            // Values are trimmed. A blank field stops the submit with a toast built from that
            // field's hint, and no request is sent.
            String value = field.getValue().getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ViewTools.showToast(this, getString(R.string.kc_psr_input_hint, field.getValue().getHint()));
                return;
            }
            params.put(field.getKey(), value);
        }
        // These are put after the form fields, so they replace any field using the same key.
        params.put("cityCode", cityCode);
        params.put("cityName", cityName);
        if (configLoaded) {
            params.put("type", getCurrentType(this));
            params.put("items", TextUtils.join(",", extraList));
        }
        // The button stays disabled while the query runs, which stops double submits.
        // resetLoginState turns it back on.
        submitButton.setEnabled(false);
        loadingDialog.show();
        // This is the start time the query's elapsed milliseconds are measured from.
        api.requestTime = System.currentTimeMillis();
        api.login(ReportRequestFactory.loginUrl(), params, new ReportWebListener(api, this, new ResultListener()));
    }

    /** The query's outcome: the report goes to the host, errors are shown for another try. */
    private final class ResultListener implements PersonalSocialReportListener {
        @Override
        public void onResult(int code, String msg) {
            // 1000 is a finished report, 1003 a login error, and any other code a failed submit.
            if (code == 1000) {
                loadingDialog.cancel();
                resultType = ResultType.TYPE_SUCCESS;
                String type = getCurrentType(MainActivity.this);
                if (type != null) {
                    List<String> accounts = new ArrayList<>();
                    for (Map.Entry<String, EditText> field : inputFields.entrySet()) {
                        // The check code is stored as "", which keeps its position in field order
                        // without saving a one-time value.
                        accounts.add(field.getKey().equals("vcode") ? "" : field.getValue().getText().toString());
                    }
                    SharedPreferencesHelper.saveAccounts(MainActivity.this, type, accounts);
                }
                // The host gets the report before the success dialog appears.
                PersonalSocialReportEngine.getInstance().getListener().onResult(code, msg);
                SuccessInfoDialog dialog = new SuccessInfoDialog(MainActivity.this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The screen closes only once the user dismisses the success dialog.
                        finish();
                    }
                });
                dialog.showMessage(getString(R.string.kc_psr_query_succeed));
            } else if (code == 1003) {
                loginErrorHandler.handle();
            } else {
                uploadFailHandler.handle();
            }
        }
    }

    public static ProgressDialog getLoadingDialog(MainActivity a) {
        return a.loadingDialog;
    }

    public static WheelView provincePicker(MainActivity a) {
        return a.provincePicker;
    }

    public static WheelView cityPicker(MainActivity a) {
        return a.cityPicker;
    }

    public static void setProvinceName(MainActivity a, String name) {
        a.provinceName = name;
    }

    public static void setCityName(MainActivity a, String name) {
        a.cityName = name;
        a.cityText.setText(name);
    }

    public static void setCityCode(MainActivity a, String code) {
        a.cityCode = code;
        // Setting a code is what enables the city view and its picker.
        a.cityView.setEnabled(true);
    }

    public static View getCityView(MainActivity a) {
        return a.cityView;
    }

    public static ViewGroup getFieldContainer(MainActivity a) {
        return a.fieldContainer;
    }

    public static TextView getContentView(MainActivity a) {
        return a.contentView;
    }

    public static TextView getNoteView(MainActivity a) {
        return a.noteView;
    }

    public static List<String> getTypeList(MainActivity a) {
        return a.typeList;
    }

    public static List<String> getExtraList(MainActivity a) {
        return a.extraList;
    }

    public static void setConfigLoaded(MainActivity a, boolean loaded) {
        a.configLoaded = loaded;
    }

    /** Shows the description panel and opens the login page, so the form can be sent. */
    public static void showLoginPanel(MainActivity a) {
        a.loginPanel.setVisibility(View.VISIBLE);
        // This opens the login page whose session the check code and the login use.
        a.api.initLoginUrl(ReportRequestFactory.loginUrl(), new InitLoginUrlListener(a));
    }

    /** Ready for a (new) login: the query button back on and, with a check code, a new code. */
    public static void resetLoginState(MainActivity a) {
        a.submitButton.setEnabled(true);
        // A check-code view exists only for forms with a "vcode" field. That field is cleared and
        // a fresh code is loaded for the same session.
        if (a.checkCodeWebView != null) {
            a.inputFields.get("vcode").setText("");
            loadCheckCode(a);
        }
    }

    /** Saved login values by login type. */
    public static Map<String, List<String>> getAccountsByType(MainActivity a) {
        // There is one entry per config type; a type with nothing saved maps to an empty list.
        Map<String, List<String>> accounts = new HashMap<>();
        for (String type : a.typeList) {
            accounts.put(type, SharedPreferencesHelper.getAccounts(a, type));
        }
        return accounts;
    }

    /** The login type in use: the config's first. */
    public static String getCurrentType(MainActivity a) {
        // This returns null when the config gave no types; then no login values are saved after
        // success.
        return a.typeList.size() > 0 ? a.typeList.get(0) : null;
    }

    public static Map<String, EditText> getInputFields(MainActivity a) {
        return a.inputFields;
    }

    public static void setCheckCodeWebView(MainActivity a, WebView webView) {
        a.checkCodeWebView = webView;
    }

    public static WebView getCheckCodeWebView(MainActivity a) {
        return a.checkCodeWebView;
    }

    public static void setCheckCodeProgress(MainActivity a, ProgressBar progressBar) {
        a.checkCodeProgress = progressBar;
    }

    public static void setCheckCodeUrl(MainActivity a, String url) {
        a.checkCodeUrl = url;
    }

    /** Loads the check code of the open login page's session. */
    public static void loadCheckCode(MainActivity a) {
        String url = ReportRequestFactory.url(a.checkCodeUrl);
        // The session is appended with "?" or "&" depending on the URL. For example, "psr/vcode"
        // becomes the server address plus "psr/vcode?session=S", and "a?t=1" becomes
        // "a?t=1&session=S".
        a.checkCodeWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "session=" + a.api.getSession());
    }

    public static View getWebLoadingView(MainActivity a) {
        // The check-code progress bar is returned as a plain View.
        return a.checkCodeProgress;
    }

    public static void setResultType(MainActivity a, ResultType type) {
        a.resultType = type;
    }

    public static void setResultCode(MainActivity a, int code) {
        a.resultCode = code;
    }
}
