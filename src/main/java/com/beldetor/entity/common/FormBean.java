/*
 * Describes one input field of a form and also loads and caches lists of such descriptions.
 * getListFormBean reads a text asset through getData, decoded as GB2312, parses it as JSON and
 * turns the text of its inputList entry into FormBean objects. saveDBListFormBean replaces the
 * cached rows for one formName on a background thread, and getDBListFormBean reads rows back by
 * formName on the caller's thread. None of these loading methods reads or writes instance fields,
 * so any instance, even a freshly constructed one, can call them.
 */
package com.beldetor.entity.common;

import android.content.Context;
import android.util.Log;

import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.JsonUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***************
 *
 * 表单数据基类
 *
 *  */
public class FormBean implements Serializable {
    private String inputType;//GridViewEdit , BasicEdit ,GridViewTicket ,BasicButton GridViewTips
    private String name;//看的无名
    private String isHtmlOfName;//ture false
    private String isNecessary;
    private String hint;//输入框的提示语句
    private String text;//输入框的默认值
    private String type;
    private String patternType;//Phone, ShowValues    (正则校验类型)
    private String[] texts;//要更新的地址信息位置  ['旧车县2','{1}','{3}功能区[[1979]]']
    private String[] textStringValues;//下拉列表的数据 String数组
    private Integer[] textIntegerValues;////下拉列表的数据 Integer数组
    private int editTextInputType;//String , Integer , Double,Float
    private int activityCallbackCode;
    /**
     * Starts at 100 for every new instance; setMaxTextLength stores any value unchanged, including
     * zero or a negative number.
     */
    private int maxTextLength = 100;//最大长度 默认是100
    private String valuesNullable;//是否可空(不填写[key]) 1：可空
    private String addressType;//[编辑时]要更新的地址信息类型 Country , Province , City , Area , Downtown
    private String methodName;//添加图片的调用接口类型 img_yunFloor_wbAuction
    /**
     * Key that saveDBListFormBean and getDBListFormBean use to group cached rows: rows sharing a
     * formName are replaced and fetched together.
     */
    private String formName;
    private String requestMethodName;

    private String initTag;//java后台生成的标签 为了标识输入框 (若没有默认为name)
    private int id;//java后台生成的标签 id号从1增加
    private int force;//java后台生成的标签 (为强制要求填写，不填写回退到上级界面)0：不强制 1：强制


    private String  addressResultType;//地区 选择最终的地区类型
    /**
     * Read through getIsEdited and written through setEdited; a new instance starts false.
     */
    private boolean isEdited;//是否可编辑

    /**
     * 临时属性
     */
    private CommonInputItem commonItem;

    public boolean getIsEdited() {
        return isEdited;
    }

    public void setEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRequestMethodName() {
        return requestMethodName;
    }

    public void setRequestMethodName(String requestMethodName) {
        this.requestMethodName = requestMethodName;
    }

    public String getAddressResultType() {
        return addressResultType;
    }

    public void setAddressResultType(String addressResultType) {
        this.addressResultType = addressResultType;
    }

    public String getInitTag() {
        return initTag;
    }

    public void setInitTag(String initTag) {
        this.initTag = initTag;
    }

    public String getValuesNullable() {
        return valuesNullable;
    }

    public void setValuesNullable(String valuesNullable) {
        this.valuesNullable = valuesNullable;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getIsNecessary() {
        return isNecessary;
    }

    public void setIsNecessary(String isNecessary) {
        this.isNecessary = isNecessary;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public int getMaxTextLength() {
        return maxTextLength;
    }

    public void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    public int getActivityCallbackCode() {
        return activityCallbackCode;
    }

    public void setActivityCallbackCode(int activityCallbackCode) {
        this.activityCallbackCode = activityCallbackCode;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public int getEditTextInputType() {
        return editTextInputType;
    }

    public void setEditTextInputType(int editTextInputType) {
        this.editTextInputType = editTextInputType;
    }

    public String[] getTextStringValues() {
        return textStringValues;
    }

    public void setTextStringValues(String[] textStringValues) {
        this.textStringValues = textStringValues;
    }

    public Integer[] getTextIntegerValues() {
        return textIntegerValues;
    }

    public void setTextIntegerValues(Integer[] textIntegerValues) {
        this.textIntegerValues = textIntegerValues;
    }

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public String getPatternType() {
        return patternType;
    }

    public void setPatternType(String patternType) {
        this.patternType = patternType;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsHtmlOfName() {
        return isHtmlOfName;
    }

    public void setIsHtmlOfName(String isHtmlOfName) {
        this.isHtmlOfName = isHtmlOfName;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    /**
     * Covers only the fields from inputType through addressType. methodName, formName,
     * requestMethodName, initTag, id, force, addressResultType, isEdited and commonItem are left
     * out, so log output won't show them. Arrays print element by element through Arrays.toString,
     * and a null array prints as null.
     */
    @Override
    public String toString() {
        return "FormBean{" +
                "inputType='" + inputType + '\'' +
                ", name='" + name + '\'' +
                ", isHtmlOfName=" + isHtmlOfName +
                ", isNecessary=" + isNecessary +
                ", hint='" + hint + '\'' +
                ", text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", patternType='" + patternType + '\'' +
                ", texts=" + Arrays.toString(texts) +
                ", textStringValues=" + Arrays.toString(textStringValues) +
                ", textIntegerValues=" + Arrays.toString(textIntegerValues) +
                ", editTextInputType=" + editTextInputType +
                ", activityCallbackCode=" + activityCallbackCode +
                ", maxTextLength=" + maxTextLength +
                ", valuesNullable=" + valuesNullable +
                ", addressType='" + addressType + '\'' +
                '}';
    }


    /**
     * Returns the whole asset fileName as text decoded as GB2312, so the asset must be stored in
     * that encoding or non-ASCII text will decode wrongly. The buffer is sized from available()
     * and filled by a single read call, and the full text is also written to the log under the tag
     * textss. Any IOException, such as a missing asset, is rethrown unchecked, so callers like
     * getListFormBean do not catch it.
     */
    public String getData(Context mContext, String fileName) {
        InputStream is = null;
        try {
            is = mContext.getAssets().open(fileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "GB2312");
            Log.i("textss", text);
            return text;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Parses the asset as a JSON object and passes the text of its inputList value, with
     * FormBean.class, to JsonUtils.convertJsonToList. A JSONException from malformed text or a
     * missing inputList key is only printed, and the method then returns null, so callers must
     * check for null. An unreadable asset instead surfaces as the RuntimeException thrown by
     * getData.
     */
    public List<FormBean> getListFormBean(Context mContext, String fileName) {
        List<FormBean> mList = null;
        try {
            JSONObject json = new JSONObject(getData(mContext, fileName));
            mList = JsonUtils.convertJsonToList(json.getString("inputList"), FormBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mList;
    }


    /**
     * 通过名字取数据库的缓存例表(多个同名) 名是全部的class名
     * @param mContext
     * @param fileName
     * @return
     */
    public List<FormBean> getDBListFormBean(Context mContext, String fileName) {
        // Opens the database through Databases.create and selects every FormBean row whose
        // formName column equals fileName, running on the calling thread. On a DbException the
        // error is printed and null is returned, so null can mean a failed query.
        DbUtils dbUtils = Databases.create(mContext);
        List<FormBean> listBasicInfoAndOptDB = null;
        try {
            listBasicInfoAndOptDB = dbUtils.findAll(Selector.from(FormBean.class).where("formName", "=", fileName));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return listBasicInfoAndOptDB;
    }


    /**
     * 缓存例表(多个同名) 名是全部的class名
     * @param mContext
     * @param formBeanList
     */
    public void saveDBListFormBean(final Context mContext, final List<FormBean> formBeanList) {
        // Does nothing for a null or empty list. Otherwise the write runs on a new thread and this
        // method returns at once, so a getDBListFormBean call made right after may still see the
        // old rows or only part of the new ones.
        if (null != formBeanList && formBeanList.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DbUtils dbUtils = Databases.create(mContext);
                    try {
                        // Clears cached rows under the first element's formName only, then saves
                        // every element in order. Elements carrying a different formName are saved
                        // without clearing their old rows. For example, a list of three beans with
                        // formName A deletes all A rows, then writes three new ones.
                        dbUtils.delete(FormBean.class,WhereBuilder.b("formName", "=", formBeanList.get(0).getFormName()));//删除已缓存的信息
                        for(int i = 0; i < formBeanList.size() ; i++){
                            dbUtils.save(formBeanList.get(i));
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    public CommonInputItem getCommonItem() {
        return commonItem;
    }

    public void setCommonItem(CommonInputItem commonItem) {
        this.commonItem = commonItem;
    }
}
