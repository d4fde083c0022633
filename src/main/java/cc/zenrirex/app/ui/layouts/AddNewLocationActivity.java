/*
 * A form where the user enters a place name, an address and an optional description, with name and
 * address prefilled from the title and address extras. On confirm it returns my_location as the
 * name and address joined by a space, plus locationDesc, to the caller.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Intent;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

public class AddNewLocationActivity extends BaseActivity {

    EditText titleEdit;
    EditText addressEdit;
    EditText descEdit;

    @Override
    public int getLayout() {
        return R.layout.activity_add_new_location;
    }

    @Override
    public void init() {
        titleEdit.setText(getIntent().getStringExtra("title"));
        addressEdit.setText(getIntent().getStringExtra("address"));
    }

    void goBack(){
        SoftInputUtil.hideKeyBoard(this);
        finish();
    }

    void finishWithLocation(){
        SoftInputUtil.hideKeyBoard(this);
        // Name and address must both be non-blank after trimming; otherwise a toast shows and the
        // screen stays open.
        if(titleEdit.getText().toString().trim().equals("") || addressEdit.getText().toString().trim().equals("")){
            ToastUtil.show(this, "名称和地址都要填喔~");
        } else {
            Intent intent = new Intent(this, AddLocationActivity.class);
            // For example, "Cafe" and "Main St" give "Cafe Main St". The description is sent
            // untrimmed and may be empty.
            intent.putExtra("my_location", titleEdit.getText().toString().trim() + " " + addressEdit.getText().toString().trim() );
            intent.putExtra("locationDesc", descEdit.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
