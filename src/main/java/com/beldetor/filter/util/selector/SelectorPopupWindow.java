/*
 * Builds a full-width drop-down for picking filter conditions. It has a header list of selectors,
 * an expandable list of choices for the selected one, and an optional from/to input row. The
 * constructor only stores its inputs. Sizing and view inflation happen on the anchor's first
 * global layout, where the popup height is set to the space below the anchor. A header click sets
 * the current selector; later group, child and text edits write into that selector's value,
 * checked positions and ranges, then refresh the header list.
 */
package com.beldetor.filter.util.selector;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.beldetor.filter.R;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.util.selector.SelectHelper.SelectorType;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态展示车型组合筛选条件下拉框
 * 
 */
public class SelectorPopupWindow extends PopupWindow  {

	/**
	 * Set inside the layout callback so sizing and inflation run once, although the listener stays
	 * registered and keeps firing on later layout passes.
	 */
	private boolean hasGetParams; // 是否已经获取过view的参数，为了保证只获取一次
	private Activity activity;
	private View dropDownView;
	private View contentView;

	private Button btnCommit; // 确认按钮
	private ListView lvSelectorHeader; // 筛选列表的标题列表
	private TextView tvCurFlag; // 当前品牌首字母标识
	private LetterSideBar sideBar; // 品牌首字母筛选bar
	private ExpandableListView expandableListView; // 筛选列表的内容列表
	private View layoutEditSelector; // 可以编辑的筛选内容
	private TextView tvUnit; // 单位
	private EditText etFrom, etTo; // 手动填写的开头数值和结束数值
	/**
	 * Each Selector keeps its own value and checked positions, so switching between headers
	 * restores an earlier pick from getCheckedPosition and getChildCheckedPosition.
	 */
	private List<Selector> selectors; // 筛选初始原始数据
	/**
	 * Set by header clicks; the group and child listeners write into it, and the default
	 * performItemClick during setup sets it before the user can touch the lists.
	 */
	private Selector selector; // 当前选择的筛选信息
	private SelectorContentExpandableAdapter expandableAdapter; // 展开式适配器
	private SelectorHeaderAdapter headerAdapter; // 标题栏适配器

	/**
	 * Both sizes start from getDefaultDisplay and are replaced by the display size read in the
	 * layout callback.
	 */
	private int screenWidth; // 屏幕宽度
	private int screenHeight; // 屏幕高度
	private View.OnClickListener onClickListener; // 点击事件

	
	/**
	 * @param activity
	 * @param dropDownView 下拉框相对位置控件
	 * @param selectors 筛选初始原始数据
	 * @param onClickListener 点击事件
	 */
	public SelectorPopupWindow(Activity activity, View dropDownView,List<Selector> selectors, View.OnClickListener onClickListener) {
		this.dropDownView = dropDownView;
		this.activity = activity;
		this.selectors = selectors;
		this.onClickListener = onClickListener;
		// 获取屏幕的高和宽
		WindowManager wm = activity.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		// The anchor's height and screen position are only known after layout, so sizing and
		// building the content wait for a global layout listener.
		autoToolsViewParams(); // 根据view获取父窗体参数
	}


	/**
	 * 根据view获取父窗体参数
	 */
	private void autoToolsViewParams() {
		ViewTreeObserver viewTreeObserver = dropDownView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {//键盘隐藏或显示时执行
						// The flag is raised first, so later layout callbacks skip all of this.
						if (!hasGetParams) {
							hasGetParams = true;
							int filterHeight = dropDownView.getHeight(); // 筛选条件控件的高度
							boolean hasNav = checkNavigationBarShow(activity,activity.getWindow());
							int navigationBarHeight = 0;
							WindowManager windowManager = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
							Display display = windowManager.getDefaultDisplay();
							Point outPoint = new Point();
							// From API 19 the real display size is used, and the navigation bar
							// height is subtracted only when a bar is detected; older versions use
							// getSize and subtract nothing.
							if (Build.VERSION.SDK_INT >= 19) {
								// 可能有虚拟按键的情况
								display.getRealSize(outPoint);
								if(hasNav){
									navigationBarHeight = getNavigationBarHeight();
								}
							} else {
								// 不可能有虚拟按键
								display.getSize(outPoint);
							}
							screenHeight = outPoint.y;
							screenWidth = outPoint.x;

							// 筛选条件条件控件的位置
							int[] location = new int[2];dropDownView.getLocationOnScreen(location);
							setWidth(screenWidth);
							// Height is the space left below the anchor: a 1920 px real height,
							// anchor top at 300, anchor height 120 and a 144 px bar give 1920 -
							// 120 - 300 - 144 = 1356 px.
							setHeight(screenHeight- filterHeight - location[1] - navigationBarHeight);

							initContainerView(); // 初始化筛选条件弹窗内部控件
						}
					}
				});
	}
	

	// 检查导航栏是否显示
	public boolean checkNavigationBarShow(Context context, Window window) {
		boolean show;
		Display display = window.getWindowManager().getDefaultDisplay();
		Point point = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(point);
		}else{
			display.getSize(point);
		}
		
		View decorView = window.getDecorView();
		Configuration conf = context.getResources().getConfiguration();
		// In landscape the bar counts as shown when the content view width differs from the
		// display width; in portrait, when the visible frame's bottom differs from the display
		// height.
		if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {  //横屏
			View contentView = decorView.findViewById(android.R.id.content);
			show = (point.x != contentView.getWidth());
		} else {
			Rect rect = new Rect();
			decorView.getWindowVisibleDisplayFrame(rect);
			show = (rect.bottom != point.y);
		}
		return show;
	}

	// 判断虚拟功能键是否显示
	public boolean isNavigationBarShow() {
		boolean show;
		// From API 17 any difference between the real height and the usable height counts as a
		// bar; below that, on-screen keys are assumed only when there is neither a permanent menu
		// key nor a back key.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			Display display = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			Point realSize = new Point();
			display.getSize(size);
			display.getRealSize(realSize);
			show = realSize.y!=size.y;
		}else{
			boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
			boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			if(menu||back) {
				show = false;
			}else {
				show = true;
			}
		}
		return show;
	}
	// 获取虚拟功能键高度
	public int getNavigationBarHeight() {
		try {
			if(isNavigationBarShow()){
				Resources resources = activity.getResources();
				// Reads the platform dimension named navigation_bar_height; 0 is returned when no
				// bar is detected or when an exception is caught.
				int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
				return resources.getDimensionPixelSize(resourceId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 初始化筛选条件弹窗内部控件
	 */
	private void initContainerView() {
		// Inflated with a null parent, so the root's own layout params are ignored and the popup's
		// width and height decide its size.
		contentView = LayoutInflater.from(activity).inflate(R.layout.filter_popup_window_selector, null);
		btnCommit = contentView.findViewById(R.id.btnCommit);
		// The commit button goes straight to the caller's listener; this class adds no handling of
		// its own.
		btnCommit.setOnClickListener(onClickListener);
		lvSelectorHeader = contentView.findViewById(R.id.lvSelectorHeader);
		tvCurFlag = contentView.findViewById(R.id.tvCurFlag);
		sideBar = contentView.findViewById(R.id.sideBar);
		layoutEditSelector = contentView.findViewById(R.id.layoutEditSelector);
		tvUnit = contentView.findViewById(R.id.tvUnit);
		etFrom = contentView.findViewById(R.id.etFrom);
		etTo = contentView.findViewById(R.id.etTo);

		// Both inputs recompute the selector value on focus loss and on the IME Done action;
		// returning false leaves the default Done handling in place.
		etFrom.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {// 失去焦点计算筛选范围
					computeEditSelector();
				}
			}
		});
		
		etFrom.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {// 完成键
					computeEditSelector();// 计算筛选范围
				}
				return false;
			}
		});
		etTo.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {// 完成键
					computeEditSelector();// 计算筛选范围
				}
				return false;
			}
		});
		etTo.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {// 失去焦点计算筛选范围
					computeEditSelector();
				}
			}
		});
		expandableListView = contentView.findViewById(R.id.expandableListView);
		// Starts with empty group and child lists; header clicks fill them.
		expandableAdapter = new SelectorContentExpandableAdapter(activity, R.layout.item_selector_content,
				R.layout.item_selector_content_child, new ArrayList<Map<String, String>>(),
				new ArrayList<List<Map<String, String>>>());
		expandableListView.setAdapter(expandableAdapter);
		expandableListView.setGroupIndicator(null);
		headerAdapter = new SelectorHeaderAdapter(activity, selectors);
		lvSelectorHeader.setAdapter(headerAdapter);

		// ListView--单选
		lvSelectorHeader.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				headerAdapter.setCheckedPos(position);
				headerAdapter.notifyDataSetChanged();
				
				selector = headerAdapter.getItem(position);
				// Date selectors pass each input to SelectorHelper.dateTimeChoiceDialog and make
				// it non-focusable, so focus listeners stop firing and the text watcher recomputes
				// instead; removing the watcher before adding it keeps repeated clicks from
				// attaching it twice.
				if (selector != null && isDateTimeType(selector.getType())) {
					SelectorHelper.dateTimeChoiceDialog(activity, etFrom);
					SelectorHelper.dateTimeChoiceDialog(activity, etTo);
					etFrom.setFocusable(false);
					etTo.setFocusable(false);
					etFrom.removeTextChangedListener(textWatcher);
					etTo.removeTextChangedListener(textWatcher);
					etFrom.addTextChangedListener(textWatcher);
					etTo.addTextChangedListener(textWatcher);
				} else{
					// Other types clear the click listeners and restore focus, so typed numbers
					// are picked up by focus loss and Done rather than on every keystroke.
					etFrom.setOnClickListener(null);
					etTo.setOnClickListener(null);
					etFrom.setFocusable(true);
					etTo.setFocusable(true);
					etFrom.removeTextChangedListener(textWatcher);
					etTo.removeTextChangedListener(textWatcher);
				}

				// Editable selectors show the range row and refill it from the stored value.
				if (selector.isCanEdited()) {
					layoutEditSelector.setVisibility(View.VISIBLE);
					tvUnit.setText(selector.getUnit());
					initEditSelector(selector);
				} else {
					layoutEditSelector.setVisibility(View.GONE);
				}

				// The letter side bar appears only for the brand selector.
				sideBar.setVisibility(selector.getType().getCode().equals(SelectorType.CAR_BRAND.getCode()) ? View.VISIBLE : View.GONE);

				// The stored checked positions are restored so the earlier pick is highlighted;
				// with no contents the list is just emptied.
				if (position < selectors.size() && Utils.listIsValid(selector.getContents())) {
					expandableAdapter.clear();
					expandableAdapter.addRows(selector.getContents(), selector.getChildData());
					expandableAdapter.setCheckedPos(selector.getCheckedPosition());
					expandableAdapter.setChildCheckedPos(selector.getChildCheckedPosition());
				} else {
					expandableAdapter.clear();
					expandableAdapter.notifyDataSetChanged();
				}
			}
		});

		// ExpandableListView
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// A group pick clears any child pick, copies the group value into the selector and
				// refreshes the header list.
				expandableAdapter.setCheckedPos(groupPosition);
				expandableAdapter.setChildCheckedPos(-1);
				
				selector.setValue(expandableAdapter.getValue());
				selector.setCheckedPosition(groupPosition);
				selector.setChildCheckedPosition(-1);
				headerAdapter.notifyDataSetChanged();
				
				if (selector.isCanEdited()) {
					initEditSelector(selector);
				}
				// Returning true consumes the click when the group has no children, so only groups
				// with children expand.
				return (expandableAdapter.getChildrenCount(groupPosition) > 0) ? false : true;
			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// A child pick also records its group, so the group and child positions stay
				// paired in the selector.
				expandableAdapter.setChildCheckedPos(childPosition);
				
				selector.setValue(expandableAdapter.getChildValue());
				selector.setCheckedPosition(groupPosition);
				selector.setChildCheckedPosition(expandableAdapter.getChildCheckedPos());
				headerAdapter.notifyDataSetChanged();
				return true;
			}
		});

		expandableListView.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Keeps at most one group expanded by collapsing every other one; a group with no
				// children is moved to the top with setSelectedGroup.
				for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
					/* 关闭其它分组列表 */
					if (groupPosition != i) {
						expandableListView.collapseGroup(i);
					}
				}
				if (expandableAdapter.getChildrenCount(groupPosition) <= 0) {
					expandableListView.setSelectedGroup(groupPosition);
				}
			}
		});

		// Clicks the first header so the current selector is set and its contents are shown before
		// the popup is first displayed.
		lvSelectorHeader.performItemClick(expandableListView, 0, 0);// 默认选中第一个筛选标题

		// ExpandableList的首字母检索
		sideBar.setTextView(tvCurFlag);
		sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 获取当前首字母所在pos
				int position = 0;
				if (expandableAdapter != null) {
					position = expandableAdapter.getPositionForSection(s.charAt(0));
				}
				if (position != -1) {
					expandableListView.setSelection(position);
				}
			}
		});

		setContentView(contentView);
		
		// A ColorDrawable with color 0 is fully transparent.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setOutsideTouchable(false);
		// The popup takes focus only when Utils.isSupportPopup returns false.
		if (Utils.isSupportPopup()) {
			setFocusable(false);
		} else {
			setFocusable(true);
		}
	}

	/**
	 * Shows the popup under dropDownView with no offset, matching the height computed as the space
	 * below it.
	 */
	public void showOrDismiss(boolean toShow) {
		if (toShow) {
			showAsDropDown(dropDownView);
		} else {
			dismiss();
		}
	}

	/**
	 * 计算编辑筛选
	 * 
	 */
	private void computeEditSelector() {// 填写数量大小范围，计算符合选择
		// Builds a display value from the trimmed inputs. Both set gives a range, one set gives an
		// open bound, and none gives 不限. With unit 万: 5 and 10 give 5-10万, 5 and 5 give 5万, and 10
		// and 5 give 10万以上, because a reversed pair keeps only the lower bound. Date types join
		// the bounds with a comma and leave one side empty when that bound is missing.
		String from = etFrom.getText().toString().trim();
		String to = etTo.getText().toString().trim();
		// Works on the header adapter's checked item rather than the selector field, and skips the
		// work when the checked position is out of range.
		if (headerAdapter != null && headerAdapter.getCheckedPos() >= 0 && headerAdapter.getCheckedPos() < headerAdapter.getCount()) {
			Selector selector = headerAdapter.getItem(headerAdapter.getCheckedPos());
			if (selector != null) {
				SelectorType selectorType = selector.getType();
				String value = "";
				if (Utils.stringIsValid(from) && Utils.stringIsValid(to)) {
					if (isDateTimeType(selectorType)) {
						value = from + "," + to;
					} else {
						float f = Float.parseFloat(from);
						float t = Float.parseFloat(to);
						if (f == t) {
							value = from + selector.getUnit();
						} else if (f > t) {
							value = from + selector.getUnit() + "以上";
						} else {
							value = from + "-" + to + selector.getUnit();
						}
					}
				} else if (Utils.stringIsValid(from)) {
					if (isDateTimeType(selectorType)) {
						value = from + ",";
					} else {
						value = from + selector.getUnit() + "以上";
					}
				} else if (Utils.stringIsValid(to)) {
					if (isDateTimeType(selectorType)) {
						value = "," + to;
					} else {
						value = to + selector.getUnit() + "以下";
					}
				} else {
					value = "不限";
				}
				// In the ranges, an empty side becomes null, and the upper bound is dropped
				// whenever the value ends in 以上; the reversed pair 10 and 5 gives {"10", null}.
				selector.setValue(value);
				// The typed bounds are the range the lists query by, as initEditSelector reads them
				// back from the value.
				selector.setRanges(new Object[] { Utils.stringIsValid(from) ? from : null,
						Utils.stringIsValid(to) && !value.endsWith("以上") ? to : null });
				headerAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 初始化编辑筛选
	 */
	private void initEditSelector(Selector selector) {
		// Parses the stored value back into the inputs and ranges, the reverse of
		// computeEditSelector; null, blank or 不限 clears both.
		String value = selector.getValue();
		if (value == null || value.contains("不限") || "".equals(value.trim())) {
			etFrom.setText("");
			etTo.setText("");
			selector.setRanges(new Object[] { null, null });
		} else if (value.endsWith("以上")) {
			// For 10万以上 with unit 万, the text before the unit, 10, becomes the lower bound and
			// there is no upper bound.
			String from = value.substring(0, value.indexOf(selector.getUnit()));
			etFrom.setText(from);
			etTo.setText("");
			selector.setRanges(new Object[] { from.trim(), null });
		} else if (value.endsWith("以下") || value.endsWith("内")) {// 内归类于以下
			// 以下 and 内 values fill only the upper input, while the ranges use 0 as the lower
			// bound: 20万以下 gives {"0", "20"}.
			String to = value.substring(0, value.indexOf(selector.getUnit()));
			etFrom.setText("");
			etTo.setText(to);
			selector.setRanges(new Object[] { "0", to.trim() });
		} else {
			if (isDateTimeType(selector.getType())) {
				// Splits on an ASCII comma, then on a full-width comma; the -1 limit keeps empty
				// sides, so a value with only one date still gives two parts. If neither split
				// gives two parts, nothing is changed.
				String[] fromAndTo = value.split(",", -1);
				if (fromAndTo.length != 2) {
					fromAndTo = value.split("，", -1);
				}
				if (fromAndTo.length == 2) {
					etFrom.setText(fromAndTo[0]);
					etTo.setText(fromAndTo[1]);
					selector.setRanges(new Object[] { fromAndTo[0], fromAndTo[1] });
				}
			} else {
				// Takes the text before the unit and splits it on '-': 5-10万 fills 5 and 10, while
				// 5万 fills both inputs and both ranges with 5.
				String[] fromAndTo = value.substring(0, value.indexOf(selector.getUnit())).split("-");
				if (fromAndTo.length == 2) {
					etFrom.setText(fromAndTo[0]);
					etTo.setText(fromAndTo[1]);
					selector.setRanges(new Object[] { fromAndTo[0], fromAndTo[1] });
				} else if (fromAndTo.length == 1) {
					etFrom.setText(fromAndTo[0]);
					etTo.setText(fromAndTo[0]);
					selector.setRanges(new Object[] { fromAndTo[0], fromAndTo[0] });
				}
			}

		}
	}

	/**
	 * Attached only for date selectors, whose inputs cannot take focus, so the value is recomputed
	 * after every text change.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
			computeEditSelector();
		}
	};

	/**
	 * These types hold comma-joined date pairs instead of numbers with a unit.
	 */
	private boolean isDateTimeType(SelectorType selectorType) {
		return selectorType == SelectorType.FOLLOW_DATES || selectorType == SelectorType.CERTIFICATION_DATES
				|| selectorType == SelectorType.APPLY_DATES || selectorType == SelectorType.CREATE_DATES
				|| selectorType == SelectorType.CHANGE_DATES || selectorType == SelectorType.AUCTION_DATES;
	}
}
