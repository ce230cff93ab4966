/*
 * Lists the payment records of one order, taken from the OrdeDetail passed as the "ordeDetailMO"
 * intent extra, under a header with a back button. onCreate sets the layout and then calls the
 * header, view and data steps in that order. initView must run before initData, because initData
 * sets the adapter on the list view that initView found.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.ui.adpater.FinishClassHistroyStudentAdapter;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.PaymentMO;

import java.util.ArrayList;
import java.util.List;

public class FinishClassHistoryActivity extends BaseActivity{

	private ListView finish_class_histroy_list;
	
	List<PaymentMO> finishClassHistroys;
	FinishClassHistroyStudentAdapter finishClassHistroyStudentAdapter;
	
	OrdeDetail OrdeDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_class_histroy_list_student);
		
		initHeader();
		initView();
		initData();
	}
	
	private void initHeader() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText("课时确认记录");
		
		but_header_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishs();
			}
		});
		
	}
	
	private void initView(){
		finish_class_histroy_list = (ListView) findViewById(R.id.finish_class_histroy_list);
	
	}
	
	
	private void initData(){
		
		// The adapter is bound to an empty list first, so the screen shows an empty list when the
		// extra is missing or the order has no payments.
		finishClassHistroys = new ArrayList<PaymentMO>(0);
		finishClassHistroyStudentAdapter = new FinishClassHistroyStudentAdapter(this, finishClassHistroys);
		finish_class_histroy_list.setAdapter(finishClassHistroyStudentAdapter);
		if(getIntent().getSerializableExtra("ordeDetailMO")!=null){
			
			OrdeDetail = (OrdeDetail) getIntent().getSerializableExtra("ordeDetailMO");
			if(OrdeDetail!=null && OrdeDetail.getPayments().size()>0) {
				// The list is filled in place rather than replaced, and then the adapter is
				// notified.
				finishClassHistroys.clear();
				finishClassHistroys.addAll(OrdeDetail.getPayments());
				finishClassHistroyStudentAdapter.notifyDataSetChanged();
			}
		}
		
	}
}
