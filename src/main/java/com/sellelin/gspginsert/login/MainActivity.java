/*
 * Logs a user in against the server and sends them to one of two screens, chosen by role id. On
 * start, a saved logged-in flag plus a stored token of "4" or "5" skips the form and opens
 * AddItemActivity or SyncAllDataActivity directly. Otherwise the login button runs validateData.
 * It checks that both fields are filled, posts them through ApiInterface.login and, for a role id
 * of "4" or "5", saves the token, the logged-in flag and the login response in PreferencesUtil
 * before switching screens. That saved role id is what the next launch reads to pick the screen.
 */
package com.sellelin.gspginsert.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.sellelin.gspginsert.R;
import com.sellelin.gspginsert.add_item.AddItemActivity;
import com.sellelin.gspginsert.databinding.ActivityMainBinding;
import com.sellelin.gspginsert.extra.PreferencesUtil;
import com.sellelin.gspginsert.retrofit.ApiClient;
import com.sellelin.gspginsert.retrofit.ApiInterface;
import com.sellelin.gspginsert.sync_item.SyncAllDataActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the layout's views; validateData and the login callback read the username and password
     * from it at click time.
     */
    ActivityMainBinding binding;
    /**
     * Copied from the fields once in onCreate, before the user can type, so they keep whatever
     * text the fields had at creation; the login request reads the fields directly instead.
     */
    String pass,user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        user = binding.etUsername.getText().toString();
        pass = binding.etPassword.getText().toString();

        // A saved session skips the form: the stored token holds the role id from the last login,
        // with "4" opening AddItemActivity and "5" opening SyncAllDataActivity. Any other value
        // leaves the login form showing.
        if(PreferencesUtil.isLoggedIn()){
            if(PreferencesUtil.getAccessToken().equals("4")){
                Intent intent = new Intent(this, AddItemActivity.class);
                intent.putExtra("data",binding.etUsername.getText().toString());
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the next screen
                // leaves the app instead of returning to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            else if (PreferencesUtil.getAccessToken().equals("5")){
                Intent intent = new Intent(this, SyncAllDataActivity.class);
                intent.putExtra("data",binding.etUsername.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        }

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
validateData();
            }
        });

    }

    /**
     * Checks the username first, then the password, and marks only the first empty field; for
     * example, with both empty only the username error shows. Only when both are filled does it
     * post them as the email and password form fields.
     */
    private void validateData() {
        if(binding.etUsername.getText().toString().equals("")){
            binding.etUsername.setError("Please enter your username");

        }
        else if (binding.etPassword.getText().toString().equals("")){

            binding.etPassword.setError("Please enter your password");
        }
        else{

            ApiClient.getClient().create(ApiInterface.class).login(binding.etUsername.getText().toString(),binding.etPassword.getText().toString()).enqueue(new Callback<LoginPojo>() {
                @Override
                public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                    // Retrofit gives a null body for non-2xx responses, and only that case shows
                    // the incorrect-credentials toast; a body with a role id other than "4" or "5"
                    // does nothing at all.
                    if(response.body() != null) {
                        if (response.isSuccessful()){
                            if(response.body().getSuccess().getRole_id().equals("4")){
                                // Stores the role id as the access token, together with the full
                                // success object, which other screens read back;
                                // SyncAllDataActivity takes the branch id from it.
                                PreferencesUtil.setAccessToken("4");
                                PreferencesUtil.setLoggedIn(true);
                                PreferencesUtil.setUserLoginResponse(response.body().getSuccess());
                                Intent intent = new Intent(MainActivity.this, AddItemActivity.class);
                                intent.putExtra("data",binding.etUsername.getText().toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }
                            else if (response.body().getSuccess().getRole_id().equals("5")){
                                PreferencesUtil.setAccessToken("5");
                                PreferencesUtil.setLoggedIn(true);
                                PreferencesUtil.setUserLoginResponse(response.body().getSuccess());
                                Intent intent = new Intent(MainActivity.this, SyncAllDataActivity.class);
                                intent.putExtra("data",binding.etUsername.getText().toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);


                            }

                        }
                        }

                    else{

                            Toast.makeText(MainActivity.this, "Username or password is incorrect", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<LoginPojo> call, Throwable t) {
                    // Reached for network or conversion errors, not for rejected credentials,
                    // which arrive through onResponse.
                    Toast.makeText(MainActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


}
