/*
 * Fills evaluation rows from TeacherEvaluateMO items: avatar, student name or a fixed anonymous
 * label, content, subject, source type, creation time and star rating. It also shows either a
 * reply button or existing reply text. Which reply view shows depends on isReploy and on the
 * item's replyed and source type values. A tap on the reply button starts an AsyncLoad task with
 * the REPLOYEVAL code and the row position, and the task reports to the context, which must
 * therefore implement TaskListener.
 */
package com.elbevia.t_base.ui.adpater;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.t_base.R;
import com.elbevia.t_base.common.BitmapManager;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.ViewUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.http.AsyncLoad.TaskListener;
import com.elbevia.t_base.util.TeacherEvaluateMO;

import java.util.List;

/**
 * Evaluation list; isReploy picks between the reply-button layout and the read-only layout.
 */
public class EvaluationListAdapter extends MyBaseAdapter {
	/**
	 * Set once in the constructor and not changed afterwards.
	 */
	private boolean isReploy;

	public EvaluationListAdapter(Context context, List<? extends Object> list,
			boolean isReploy) {
		super(context, list);
		this.isReploy = isReploy;

	}
	static class ViewHolder {
		public ImageView evaluation_list_item_avtor;// 头像		
		public TextView evaluationListItemName;// 用户名称
		public TextView evaluationListItemContent;// 说说内容
		public TextView evaluationListItemCourse;// 评教科目
		public TextView evaluationListItemType;// 教师 学生
		public TextView evaluationListItemTime;// 时间
		public LinearLayout evaluationListItemStar;// 星级

		public TextView evaluation_list_reploy;// 评价回复
		public LinearLayout evaluation_item_reploy_layout;// 回复布局
		public TextView evaluation_item_reploy_context;// 回复内容
	}

	private ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TeacherEvaluateMO evaluation = (TeacherEvaluateMO) getList()
				.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_evaluation_item, null);

			// The tag holds the same holder object that is filled in below, so tagging it before
			// the lookups makes no difference.
			convertView.setTag(holder);
			holder.evaluation_list_item_avtor = (ImageView) convertView
					.findViewById(R.id.evaluation_list_item_avtor);
			holder.evaluationListItemName = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_name);// 用户名称
			holder.evaluationListItemContent = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_content);// 说说内容
			holder.evaluationListItemCourse = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_course);// 评教科目
			holder.evaluationListItemType = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_type);// 教师 学生
			holder.evaluationListItemTime = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_time);// 时间
			holder.evaluationListItemStar = (LinearLayout) convertView
					.findViewById(R.id.evaluation_list_item_star);// 星级

			holder.evaluation_list_reploy = (TextView) convertView
					.findViewById(R.id.evaluation_list_reploy);// 评价回复
			holder.evaluation_item_reploy_layout = (LinearLayout) convertView.findViewById(R.id.evaluation_item_reploy_layout);//回复布局
			holder.evaluation_item_reploy_context = (TextView) convertView.findViewById(R.id.evaluation_item_reploy_context);//回复内容
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new BitmapManager holding the default avatar bitmap is built on every getView call and
		// stored in the bmpManager field.
		bmpManager = new BitmapManager(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.avatar));
		// With an avatar path, the image is loaded from a fixed base URL plus that path at 30 dp
		// square. Otherwise the default drawable is set directly, which also replaces a picture
		// left on a recycled row.
		if (!StringUtils.isEmpty(evaluation.getAvatar())) {
			// 下载图片数据
			bmpManager.loadBitmap("http://s3.avatars.example/" + evaluation.getAvatar(),
					holder.evaluation_list_item_avtor,
					FileUtils.dip2px(context, 30), FileUtils.dip2px(context, 30),
					true);
		} else {
			holder.evaluation_list_item_avtor.setImageDrawable(context
					.getResources().getDrawable(R.drawable.avatar));
		}
		String StudentNmae = evaluation.getStudentName();
		// An anonymous value of 1 replaces the student name with the fixed label; any other value
		// keeps the name.
		if (evaluation.getAnonymous() == 1) {
			StudentNmae = "匿名用户";
		}
		// When isReploy is false the reply button is never shown, and existing reply text appears
		// only when replyed is neither 0 nor 1.
		if (!isReploy) {
			holder.evaluation_list_reploy.setVisibility(View.GONE);
			if(evaluation.getReplyed()==0||evaluation.getReplyed()==1){
				holder.evaluation_item_reploy_layout.setVisibility(View.GONE);
			}else{
				holder.evaluation_item_reploy_layout.setVisibility(View.VISIBLE);
				holder.evaluation_item_reploy_context.setText(evaluation.getReplyContent());
			}
		
		} else {
			// In reply mode: replyed 1 with source type 6 or 7 shows only the button, and replyed
			// 2 shows only the reply text. Any other mix hides both, e.g. replyed 1 with source
			// type 3, or replyed 0.
			if (evaluation.getReplyed() == 1
					&& (evaluation.getSourceType() == 6 || evaluation
							.getSourceType() == 7)) {
				holder.evaluation_list_reploy
						.setVisibility(View.VISIBLE);
				holder.evaluation_item_reploy_layout.setVisibility(View.GONE);
			}else if(evaluation.getReplyed()==2){
				holder.evaluation_list_reploy.setVisibility(View.GONE);
				holder.evaluation_item_reploy_layout.setVisibility(View.VISIBLE);
				holder.evaluation_item_reploy_context.setText(evaluation.getReplyContent());
			} else {
				holder.evaluation_list_reploy.setVisibility(View.GONE);
				holder.evaluation_item_reploy_layout.setVisibility(View.GONE);
			}

		}
		// A new listener is attached on each bind, even when the button is hidden, so it always
		// carries the current position on a recycled row.
		holder.evaluation_list_reploy
		.setOnClickListener(new OnClickListener() {

			// Casts the context to TaskListener and runs the task with REPLOYEVAL and this row's
			// position.
			@Override
			public void onClick(View v) {
				// 去回复评教
				AsyncLoad asyncLoad = new AsyncLoad(context,
						(TaskListener) context, REPLOYEVAL, position,false);
				asyncLoad.execute(1);
			}
		});
		holder.evaluationListItemName.setText(StudentNmae);
		holder.evaluationListItemContent.setText(evaluation.getContent());
		holder.evaluationListItemCourse.setText("科目："
				+ evaluation.getStageName() + evaluation.getSubjectName());
		// Appends 评价 only when the source type name does not already contain it, so a name that
		// already has it is shown unchanged.
		holder.evaluationListItemType
				.setText(evaluation.getSourceTypeName()
						+ (evaluation.getSourceTypeName().contains("评价") ? ""
								: "评价"));
		// The whole toString of the creation time is shown, with nothing trimmed.
		holder.evaluationListItemTime.setText(evaluation.getGmtCreate()
				.toString());
		// Rebuilds the star views inside the layout from the star rating on every bind.
		ViewUtils.StarsViewNew(context,
				evaluation.getStarRating(), holder.evaluationListItemStar,
				1);
		return convertView;
	}

	/**
	 * Code handed to AsyncLoad when a reply button is tapped.
	 */
	public static final int REPLOYEVAL = -12;

}
