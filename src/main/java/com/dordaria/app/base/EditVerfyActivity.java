/*
 * Sets up Saripaar form validation. onCreate creates a Validator bound to this activity and makes
 * the activity its listener, so validation results come back to the two callbacks here.
 */
package com.dordaria.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

public class EditVerfyActivity extends BaseActivity implements com.mobsandgeeks.saripaar.Validator.ValidationListener {
    public Validator validator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validator = new Validator(this);
        validator.setValidationListener(this);

    }
    @Override
    public void onValidationSucceeded() {

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The break stops after the first error, so only one toast shows even when several fields
        // fail.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
