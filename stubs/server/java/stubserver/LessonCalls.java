package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.http.HttpMethod;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The lesson calls. The state's "courses" hold the lessons of the orders (each names its order,
 * which gives its subject, teacher and address) with their status (1 to come, 2 started, 3 held,
 * 4 confirmed, 5 cancelled), times, handout ("ebookId", "0" for none) and the teacher's notes;
 * "ebooks" the handouts, whose pages are served under /ebook/; "redPackets" the red packets that
 * reviews after class won, an opened one joining the balance and the student's "incomes". Reviews
 * join the teacher's evaluations; the hours confirmed after class are the orders' payments, which
 * the tuition list shows.
 */
class LessonCalls {

	private static final int PAGE = 10;
	private static final String[] CANCEL_REASONS = { "", "临时有事", "身体不适", "老师要求取消", "其他原因" };
	private static final Pattern EBOOK_PAGE = Pattern.compile("/ebook/(\\d+)/(\\d+)\\.png");

	LessonCalls(ApiServer api) {
		api.on(HttpMethod.GETCOURSELIST, form -> {
			String studentId = api.student(form).getString("userId");
			List<JSONObject> courses = new ArrayList<>();
			for (Object o : api.data.getJSONArray("courses"))
				if (order(api, (JSONObject) o).getString("studentId").equals(studentId))
					courses.add(view(api, (JSONObject) o));
			return page(courses, "startTime", form);
		});
		api.on(HttpMethod.GETCOURSEDETAILINFO, form -> view(api, course(api, form, ".*")));
		api.on(HttpMethod.COURSEOPERATES, form -> {
			switch (form.get("type")) {
			case "0":
				JSONObject course = course(api, form, "[123]");
				if (!form.get("reason").matches("[1-4]"))
					throw new ApiServer.Failure("请选择理由");
				course.put("status", "5");
				course.put("cancelReason", CANCEL_REASONS[Integer.parseInt(form.get("reason"))]);
				return "课程已取消";
			case "3":
				course = course(api, form, "4");
				if (course.containsKey("evaluation"))
					throw new ApiServer.Failure("该课程已评价");
				JSONObject student = api.student(form);
				course.put("evaluation", review(api, student, order(api, course), star(JSON.parseObject(form.get("evaluate"))),
						form.get("anonymous"), form.get("content"), "课程评价"));
				return "评价成功";
			case "4":
				course(api, form, "3").put("status", "4");
				return "已确认上课";
			default:
				throw new ApiServer.Failure("不支持的操作");
			}
		});
		api.on(HttpMethod.QUERYLECTUREBYEBOOKID, form -> {
			api.student(form);
			JSONObject ebook = api.data.getJSONObject("ebooks").getJSONObject(form.get("ebookId"));
			if (ebook == null)
				throw new ApiServer.Failure("该讲义不存在");
			JSONObject note = (JSONObject) ebook.clone();
			// The handout's file path points at this stub's own loopback port. There, the /ebook/
			// handler answers through sheet, so the app fetches the pages from the machine running
			// the stub and not from a file host.
			note.put("filePath", "http://127.0.0.1:" + api.port() + "/ebook/" + form.get("ebookId") + "/");
			return note;
		});
		api.files("/ebook/", path -> sheet(api, path));
		api.on(HttpMethod.STUDENT_ORDER_EVALUATE, form -> {
			JSONObject evaluate = JSON.parseObject(form.get("evaluate")), student = api.student(form);
			form.put("orderId", evaluate.getString("orderId"));
			JSONObject review = review(api, student, OrderCalls.order(api, form, "8|9"), star(evaluate), evaluate.getString("anonymous"),
					evaluate.getString("content"), "订单评价");
			review.put("hxGroupId", evaluate.getString("hxGroupId"));
			return review;
		});
		api.on(HttpMethod.COURSE_EVAL, form -> after(api, form));
		api.on(HttpMethod.BASIC_RED_PACKET_OPERATE, form -> {
			String studentId = api.student(form).getString("userId");
			for (Object o : api.data.getJSONArray("redPackets")) {
				JSONObject packet = (JSONObject) o;
				if (packet.getString("id").equals(form.get("redPacketId")) && packet.getString("studentId").equals(studentId)) {
					if (!packet.getString("state").equals("0") || !form.get("state").matches("[12]"))
						throw new ApiServer.Failure("红包已处理");
					packet.put("state", form.get("state"));
					if (form.get("state").equals("2"))
						return "已放弃红包";
					JSONObject balances = api.data.getJSONObject("balances");
					BigDecimal balance = OrderCalls.number(balances.getString(studentId) == null ? "0" : balances.getString(studentId));
					BigDecimal amount = OrderCalls.number(packet.getString("packetAmount")).movePointLeft(2);
					balances.put(studentId, OrderCalls.text(balance.add(amount)));
					// and the income page lists it
					((JSONArray) api.data.getJSONObject("incomes").computeIfAbsent(studentId, id -> new JSONArray())).add(new JSONObject(true)
							.fluentPut("date", OrderCalls.now().substring(0, 10)).fluentPut("name", "评价红包").fluentPut("amount", amount.toPlainString()));
					return "红包已存入余额";
				}
			}
			throw new ApiServer.Failure("红包不存在");
		});
		api.on(HttpMethod.GETPAYMENTLIST, form -> {
			String studentId = api.student(form).getString("userId");
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : api.data.getJSONArray("orders")) {
				JSONObject order = (JSONObject) o;
				if (order.getString("studentId").equals(studentId) && order.containsKey("payments"))
					for (Object p : order.getJSONArray("payments")) {
						JSONObject payment = (JSONObject) p, row = new JSONObject(true);
						row.put("dealName", "1");
						row.put("status", "1");
						row.put("paymentWay", "1".equals(order.getString("paymentWay")) ? "1" : "2");
						row.put("paymentAmount", payment.get("paymentAmount"));
						row.put("stageSubject", order.get("subjectName"));
						row.put("startTime", payment.get("gmtCreate"));
						row.put("gmtCreate", payment.get("gmtCreate"));
						rows.add(row);
					}
			}
			return page(rows, "gmtCreate", form);
		});
	}

	/** One page of the rows, the latest by key first. */
	private static List<JSONObject> page(List<JSONObject> rows, String key, Map<String, String> form) {
		rows.sort(Comparator.comparing((JSONObject row) -> row.getString(key)).reversed());
		int from = Math.min((Integer.parseInt(form.get("pageNo")) - 1) * PAGE, rows.size());
		return new ArrayList<>(rows.subList(from, Math.min(from + PAGE, rows.size())));
	}

	private static JSONObject order(ApiServer api, JSONObject course) {
		for (Object o : api.data.getJSONArray("orders"))
			if (((JSONObject) o).getString("id").equals(course.getString("orderId")))
				return (JSONObject) o;
		throw new IllegalStateException("no order " + course.getString("orderId"));
	}

	/** The logged-in student's course that the form names, in one of the statuses (a pattern). */
	private static JSONObject course(ApiServer api, Map<String, String> form, String statuses) throws ApiServer.Failure {
		String studentId = api.student(form).getString("userId");
		for (Object o : api.data.getJSONArray("courses")) {
			JSONObject course = (JSONObject) o;
			if (course.getString("id").equals(form.get("courseId")) && order(api, course).getString("studentId").equals(studentId)) {
				if (!course.getString("status").matches(statuses))
					throw new ApiServer.Failure("课程状态已变更，请刷新");
				return course;
			}
		}
		throw new ApiServer.Failure("3", "课程不存在");
	}

	/** The course as the screens read it: with its order's subject, teacher, address and way of teaching. */
	private static JSONObject view(ApiServer api, JSONObject course) throws ApiServer.Failure {
		JSONObject view = (JSONObject) course.clone(), order = order(api, course), teacher = TeacherCalls.teacher(api, order.getString("teacherId"));
		view.put("subjectName", order.get("subjectName"));
		view.put("teachingAddress", order.get("teachingAddress"));
		view.put("teachingTypeName", order.get("teachingName"));
		view.put("teacherName", teacher.get("name"));
		view.put("teacherPhone", teacher.get("phone"));
		view.put("teacherAvatar", teacher.get("avatar"));
		view.putIfAbsent("confirmStartTime", course.get("startTime"));
		view.putIfAbsent("confirmEndTime", course.get("endTime"));
		view.putIfAbsent("teacherComment", "本次课程，老师未填写评语!");
		return view;
	}

	/** The stars of a review: the mean of its three scores, each from 1 to 5. */
	private static String star(JSONObject scores) throws ApiServer.Failure {
		float sum = 0;
		for (String key : new String[] { "capacity", "responsibility", "atmosphere" }) {
			float score = scores.getFloatValue(key);
			if (score < 1 || score > 5)
				throw new ApiServer.Failure("评分须在1到5之间");
			sum += score;
		}
		return String.valueOf(Math.round(sum / 3));
	}

	/** The student's review of the order's teacher, newest of the teacher's evaluations. */
	private static JSONObject review(ApiServer api, JSONObject student, JSONObject order, String star, String anonymous, String content,
			String source) throws ApiServer.Failure {
		JSONObject review = new JSONObject(true);
		review.put("isEmpty", 0);
		int id = 5000;
		for (Object teacher : api.data.getJSONArray("teachers"))
			for (Object o : ((JSONObject) teacher).getJSONArray("evaluations"))
				id = Math.max(id, ((JSONObject) o).getIntValue("id"));
		review.put("id", String.valueOf(id + 1));
		review.put("teacherId", order.get("teacherId"));
		review.put("studentName", "1".equals(anonymous) ? "匿名" : student.get("name"));
		review.put("anonymous", "1".equals(anonymous) ? 1 : 0);
		review.put("content", content);
		review.put("gmtCreate", OrderCalls.now().substring(0, 16));
		review.put("stageName", "");
		review.put("subjectName", order.get("subjectName"));
		review.put("sourceType", source.equals("订单评价") ? 7 : 6);
		review.put("sourceTypeName", source);
		review.put("starRating", star);
		review.put("replyed", 0);
		review.put("replyContent", "");
		TeacherCalls.teacher(api, order.getString("teacherId")).getJSONArray("evaluations").add(0, review);
		return review;
	}

	/**
	 * After class: confirms the hours (those of the teacher's reminder it names, else those sent)
	 * and pays the teacher for them, reviews the teacher, and gives the order's first review of at
	 * least 10 characters a red packet of 1% of the fee, in cents.
	 */
	private static JSONObject after(ApiServer api, Map<String, String> form) throws ApiServer.Failure {
		JSONObject eval = JSON.parseObject(form.get("eval")), student = api.student(form), answer = new JSONObject(true);
		form.put("orderId", eval.getString("orderId"));
		form.put("recordId", eval.getString("remindRecordId"));
		JSONObject order = OrderCalls.order(api, form, "8"), record = null;
		String star = star(eval);
		BigDecimal count = OrderCalls.number(eval.getString("courseCount")), amount = count.multiply(OrderCalls.number(order.getString("coursePrise")));
		if (eval.getIntValue("remindRecordId") != 0) {
			record = OrderCalls.remind(order, form);
			count = OrderCalls.number(record.getString("courseCount"));
			amount = OrderCalls.number(record.getString("courseAmount"));
		}
		OrderCalls.confirm(order, count, amount);
		if (record != null)
			record.put("status", "1");
		JSONObject review = review(api, student, order, star, eval.getString("anonymous"), eval.getString("content"), "订单评价");
		review.put("hxGroupId", eval.getString("hxGroupId"));
		answer.put("courseCount", OrderCalls.text(count));
		answer.put("evalTeacherMO", review);
		JSONArray packets = api.data.getJSONArray("redPackets");
		boolean given = packets.stream().anyMatch(p -> ((JSONObject) p).getString("orderId").equals(order.getString("id")));
		if (eval.getString("content").length() < 10) {
			answer.put("evalType", 0);
			answer.put("noRedPacketReason", "评价不足10个字，未获得红包");
		} else if (given) {
			answer.put("evalType", 1);
			answer.put("noRedPacketReason", "本订单已领过红包");
		} else {
			JSONObject packet = new JSONObject(true);
			packet.put("id", String.valueOf(9001 + packets.size()));
			packet.put("studentId", student.get("userId"));
			packet.put("orderId", order.get("id"));
			packet.put("packetAmount", OrderCalls.text(amount));
			packet.put("state", "0");
			packets.add(packet);
			answer.put("havingRedPacket", true);
			answer.put("redPacketMO", packet);
		}
		return answer;
	}

	/** A page of a handout as PNG: a plain sheet of its own shade (the handouts' art cannot be had); null for none. */
	private static byte[] sheet(ApiServer api, String path) {
		Matcher m = EBOOK_PAGE.matcher(path);
		JSONObject ebook = m.matches() ? api.data.getJSONObject("ebooks").getJSONObject(m.group(1)) : null;
		if (ebook == null || Integer.parseInt(m.group(2)) < 1 || Integer.parseInt(m.group(2)) > ebook.getIntValue("totalPage"))
			return null;
		BufferedImage sheet = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = sheet.getGraphics();
		// Each page is only a flat fill whose hue is the page number divided by 8, so page 2 gives
		// 0.25. Pages eight apart, such as 1 and 9, come out the same shade, and no page carries
		// any handout content.
		g.setColor(Color.getHSBColor(Integer.parseInt(m.group(2)) / 8f, 0.15f, 1f));
		g.fillRect(0, 0, 300, 400);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(sheet, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
