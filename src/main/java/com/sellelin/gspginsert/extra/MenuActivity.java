/*
 * Base for screens with the shared options menu: it inflates apply_menu and answers its three
 * items, and each subclass names the screen its History item opens. The Logout item asks first and
 * only clears the stored session. Profile reads the stored user again each time it opens.
 * Subclasses inherit the context field and use it for their toasts.
 */
package com.sellelin.gspginsert.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.sellelin.gspginsert.R;

/**
 * A screen with apply_menu: Logout, Profile, and History, which opens historyActivity().
 */
public abstract class MenuActivity extends AppCompatActivity {

    /**
     * Set when the instance is built, so it is the activity itself; dialogs here and toasts in
     * subclasses use it.
     */
    protected Context context = this;

    /**
     * Must return an activity class; History starts it with a plain intent and no extras.
     */
    protected abstract Class<?> historyActivity();

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // history is the last case, so it needs no break. Every case then returns the superclass
        // result.
        switch (item.getItemId()) {
            case R.id.apply:
                // The builder is given the activity, since a dialog needs an activity context
                // rather than the application.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Logout");
                builder.setMessage("Do want to logout from this application");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only clears the stored session. This activity stays open.
                        PreferencesUtil.logout();
                    }
                });
                // Both buttons close the dialog by default; No adds nothing to that.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();

                break;
            case R.id.details:
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent because the view goes into a dialog rather than a
                // layout.
                View view = inflater.inflate(R.layout.profile_details, null);

                TextView branch_name = view.findViewById(R.id.branch_name);
                TextView username = view.findViewById(R.id.username);
                TextView company_name = view.findViewById(R.id.company_name);

                // These values are read from the session each time the dialog opens. After logout
                // the fields are null, and string concatenation shows them as the word null.
                branch_name.setText("Branch Name : " + PreferencesUtil.getBranchName());
                username.setText("Username : " + PreferencesUtil.getUserName());
                company_name.setText("Company Name : " + PreferencesUtil.getCompanyName());


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setTitle("Profile");
                alertDialogBuilder
                        .setView(view);
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
                break;
            case R.id.history:
                // Nothing ends this activity, so Back from the history screen returns to it.
                startActivity(new Intent(this, historyActivity()));


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.apply_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
