/*
 * Exposes the login layout's username, password and login views as final fields, found once from
 * the root. With no variables there is nothing to bind, so every binding hook below is a no-op.
 */
package com.sellelin.gspginsert.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellelin.gspginsert.R;

/** What the data binding compiler would generate for activity_main: its views, no variables. */
public class ActivityMainBinding extends ViewDataBinding {
    public final EditText etUsername;
    public final EditText etPassword;
    public final Button btnLogin;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observed local fields, since the layout declares none.
        super(component, root, 0);
        etUsername = root.findViewById(R.id.et_username);
        etPassword = root.findViewById(R.id.et_password);
        btnLogin = root.findViewById(R.id.btn_login);
        // Tags the root with this binding, so the binding can later be found from the view.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
