/*
 * Reads the form's fields into one JSON object keyed as in KEYS and marks each empty required
 * field. Only when no required field is empty does it open XMemberProduct with the object as text.
 * KEYS and FIELDS are parallel arrays, where entry i of one pairs with entry i of the other, so
 * both must keep the same length and order.
 */
package com.valtavik.genu.ui.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valtavik.genu.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of member registration: the member's details, handed to XMemberProduct as the JSON
 * object string business_profile.
 */
public class XBusinessProfile extends AppCompatActivity {

    /** The form's fields, by the register endpoint's key. */
    private static final String[] KEYS = {"surname", "first_name", "other_name", "gender", "date_of_birth", "phone_number", "village"};
    private static final int[] FIELDS = {R.id.edtSurname, R.id.edtFirstName, R.id.edtOtherName, R.id.edtGender,
            R.id.edtDateOfBirth, R.id.edtPhoneNumber, R.id.edtVillage};
    /** Other name is the only one that may stay empty. */
    private static final String OPTIONAL = "other_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xbusiness_profile);

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
    }

    private void next() {
        JSONObject profile = new JSONObject();
        View focusView = null;
        try {
            // Walks the fields from last to first, so the topmost empty required field is the last
            // one assigned to focusView. For example, with surname and village both empty, village
            // is marked at i = 6, then surname at i = 0 replaces it and gets focus.
            for (int i = FIELDS.length - 1; i >= 0; i--) {
                EditText field = (EditText) findViewById(FIELDS[i]);
                String value = field.getText().toString();
                field.setError(null);
                if (TextUtils.isEmpty(value) && !KEYS[i].equals(OPTIONAL)) {
                    field.setError(getString(R.string.error_field_required));
                    focusView = field;
                }
                // Every value is put, empty ones included, because the whole object is dropped
                // anyway when a required field is empty.
                profile.put(KEYS[i], value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }
        Intent intent = new Intent(this, XMemberProduct.class);
        intent.putExtra("business_profile", profile.toString());
        startActivity(intent);
    }
}
