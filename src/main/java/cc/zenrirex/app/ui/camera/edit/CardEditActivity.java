package cc.zenrirex.app.ui.camera.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cc.zenrirex.app.R;

/**
 * Edits the card's text, title and author, given and returned as CARD_CONTENT, CARD_TITLE and
 * CARD_AUTHOR; done returns them with RESULT_OK, cancel returns RESULT_CANCELED.
 */
public class CardEditActivity extends Activity {
    public EditText edtContent;
    public EditText edtTitle;
    public EditText edtAuthor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_edit);
        edtContent = (EditText) findViewById(R.id.edt_content);
        edtTitle = (EditText) findViewById(R.id.edt_title);
        edtAuthor = (EditText) findViewById(R.id.edt_author);
        edtContent.setText(getIntent().getStringExtra("CARD_CONTENT"));
        edtTitle.setText(getIntent().getStringExtra("CARD_TITLE"));
        edtAuthor.setText(getIntent().getStringExtra("CARD_AUTHOR"));
        findViewById(R.id.txt_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.txt_done).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("CARD_CONTENT", edtContent.getText().toString());
            data.putExtra("CARD_TITLE", edtTitle.getText().toString());
            data.putExtra("CARD_AUTHOR", edtAuthor.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
