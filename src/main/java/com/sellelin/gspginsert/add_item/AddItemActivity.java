/*
 * Drives two server calls from one form. Check looks up the typed barcode in the logged-in user's
 * company and branch and, if it is found, fills in name and price. Save checks the three fields,
 * then sends them with the user's company, branch and id, and clears the form on success. The user
 * is read again from the stored session on every tap. Replies arrive on the main thread through
 * ApiClient, so the callbacks may touch the views. The menu's History item opens
 * ItemAddedHistoryActivity.
 */
package com.sellelin.gspginsert.add_item;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellelin.gspginsert.R;
import com.sellelin.gspginsert.extra.MenuActivity;
import com.sellelin.gspginsert.extra.PreferencesUtil;
import com.sellelin.gspginsert.login.LoginPojo;
import com.sellelin.gspginsert.retrofit.ApiClient;
import com.sellelin.gspginsert.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Item entry for role 4. A barcode found in the branch fills name and price for editing; saving
 * adds the item, or edits the branch's item with that barcode.
 */
public class AddItemActivity extends MenuActivity {

    EditText et_barcode, et_name, et_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);

        // These lookups must come after setContentView, because the views exist only once the
        // layout is set.
        et_barcode = findViewById(R.id.et_barcode);
        et_name = findViewById(R.id.et_name);
        et_price = findViewById(R.id.et_price);

        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBarcode();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
            }
        });
    }

    @Override
    protected Class<?> historyActivity() {
        return ItemAddedHistoryActivity.class;
    }

    /**
     * Only a fully empty barcode is refused; a barcode made of spaces is sent as typed.
     */
    private void checkBarcode() {
        if (et_barcode.getText().toString().equals("")) {
            et_barcode.setError("Please enter the barcode");
            return;
        }
        // After logout this is a user with no fields set rather than null, so the call below still
        // runs.
        LoginPojo.Success user = PreferencesUtil.getUserLoginResponse();
        ApiClient.getClient().create(ApiInterface.class).chech_barcode(user.getCompany_id(), user.getBranch_id(), et_barcode.getText().toString()).enqueue(new Callback<CheckItem>() {
            @Override
            public void onResponse(Call<CheckItem> call, Response<CheckItem> response) {
                // A 404 leaves the body null: the barcode is new to the branch.
                if (response.body() != null) {
                    et_name.setText(response.body().getName());
                    // Name and price are both strings, so the price is shown exactly as the reply
                    // gives it, for example 10 for barcode 8900000000011 in the tests.
                    et_price.setText(response.body().getPrice());
                } else {
                    // The name and price fields keep whatever they held, so a previous item's
                    // values stay until they are edited.
                    Toast.makeText(context, "New item: enter its name and price", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CheckItem> call, Throwable t) {
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only one error is shown per tap, as on the login form: barcode, then name, then price.
     */
    private void validateData() {
        if (et_barcode.getText().toString().equals("")) {
            et_barcode.setError("Please enter the barcode");
        } else if (et_name.getText().toString().equals("")) {
            et_name.setError("Please enter the product name");
        } else if (et_price.getText().toString().equals("")) {
            et_price.setError("Please enter the price");
        } else {
            LoginPojo.Success user = PreferencesUtil.getUserLoginResponse();
            ApiClient.getClient().create(ApiInterface.class).add(et_barcode.getText().toString(), et_name.getText().toString(), et_price.getText().toString(),
                    user.getCompany_id(), user.getBranch_id(), user.getId()).enqueue(new Callback<AddItemPojo>() {
                @Override
                public void onResponse(Call<AddItemPojo> call, Response<AddItemPojo> response) {
                    if (response.body() != null) {
                        // The toast shows the reply's own message, so the wording comes from the
                        // server, not from this screen.
                        Toast.makeText(context, response.body().getSuccess(), Toast.LENGTH_SHORT).show();
                        // Fields are cleared only on a reply with a body, ready for the next item.
                        // On failure they keep the typed values for a retry.
                        et_barcode.setText("");
                        et_name.setText("");
                        et_price.setText("");
                    } else {
                        Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<AddItemPojo> call, Throwable t) {
                    Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
