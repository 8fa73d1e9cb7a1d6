/*
 * Shows one message whose title and content come from the launching intent's "title" and "content"
 * extras, with the content prefixed by the kong_ge string resource; the back image closes the
 * screen.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageDetailActivity extends Activity {

	private TextView title, content;
	private ImageView re_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		init();
	}

	private void init() {
		re_back = (ImageView) findViewById(R.id.img_return);
		title = (TextView) findViewById(R.id.message_detail_title);
		content = (TextView) findViewById(R.id.message_detail_content);
		title.setText(getIntent().getStringExtra("title"));
		// If the "content" extra is absent, the string concatenation shows the text "null" after
		// the prefix.
		content.setText(getResources().getString(R.string.kong_ge)
				+ getIntent().getStringExtra("content"));
		re_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
