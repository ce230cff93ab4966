/*
 * Shows a customer-service screen whose call button reads the phone number displayed in the layout
 * and, once the user confirms in a dialog, places a call to it. onCreate sets the layout first
 * because both the header setup and the call-button setup look up views inside it.
 */
package com.elbevia.student.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.common.DialogUtils;

public class AdvisoryActivity extends BaseActivity{
    private Button tel_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advisory_view);
        initHeader();
        initCustomerServiceView();
    }
    private void initHeader() { 
        ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
        TextView header_title = (TextView) findViewById(R.id.head_view_title);
        // The title is fixed here; the layout's own header text is overwritten.
        header_title.setText("在线咨询");
        but_header_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishs();
            }
        });
    }
    private void initCustomerServiceView() {
        final TextView advisory_phone = (TextView) findViewById(R.id.advisory_phone);
        tel_btn=(Button) findViewById(R.id.main3_tel_btn);
        tel_btn.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {

                // The number is read when the button is tapped, not when the view is set up, so
                // whatever text the view holds at that moment is dialed. Only the ends are
                // trimmed: " 12345 " becomes "12345".
                final String s=advisory_phone.getText().toString().trim();
                // The trimmed number is handed to the dialog along with the "呼叫" (call) and "取消"
                // (cancel) labels. The callback gets back a DialogInterface button code.
                DialogUtils.customDialog(AdvisoryActivity.this, "", "呼叫", "取消", s, new DialogUtils.DialogCallback() {
                    @Override
                    public void PositiveButton(int kindCode) {
                        switch (kindCode) {
                            // Only the positive button dials. The number becomes a tel: URI, such
                            // as "tel:12345", and ACTION_CALL starts the call directly rather than
                            // opening the dialer.
                            case DialogInterface.BUTTON_POSITIVE:
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:"+s));
                                startActivity(intent);
                                break;
                            // Cancel does nothing here, and any other code is ignored as well.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                }, false, true);
            }  
        });  
    }
}
