/*
 * Lets the user create a new goods item or edit an existing one. The form holds a draggable
 * picture grid, name, description, either one price and stock or a list of per-model rows, freight
 * and categories. bindView fills the form from a goods-detail extra when one is present, or else
 * starts empty. The picture list always ends with an add-picture placeholder, and new pictures are
 * inserted before it. Saving is a chain: uploadImg uploads local pictures one at a time, each
 * "tool.upload_image" success advances currLoadPos and calls uploadImg again, and after the last
 * picture saveGoods builds the request strings and sends them.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.DragAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.GoodsDetialBean;
import cn.wd090.wd.bean.GoodsDetialInfoBean;
import cn.wd090.wd.bean.GoodsPicBean;
import cn.wd090.wd.bean.GoodsSpecBean;
import cn.wd090.wd.bean.ImageUploadBean;
import cn.wd090.wd.bean.StoreGoodsTypesBean;
import cn.wd090.wd.bean.StoreGoodsTypesList;
import cn.wd090.wd.business.GoodsBusiness;
import cn.wd090.wd.business.GoodsTypeBusiness;
import cn.wd090.wd.business.StoreBusiness;
import cn.wd090.wd.dialog.DialogAddGoodsType;
import cn.wd090.wd.dialog.DialogAllType;
import cn.wd090.wd.dialog.DialogCamera;
import cn.wd090.wd.dialog.DialogRemind;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.Bimp;
import cn.wd090.wd.utils.BitmapHelper;
import cn.wd090.wd.utils.ImageItem;
import cn.wd090.wd.utils.NoScrollGridView;
import cn.wd090.wd.utils.PublicWay;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.utils.TakePhoto;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_add_new_goods)
public class AddNewGoodsAc extends BaseActivity {

    @ViewInject(R.id.gridView)
    private NoScrollGridView gridView;
    @ViewInject(R.id.ll_goodsInfo)
    private LinearLayout ll_goodsInfo;
    @ViewInject(R.id.ll_goodsModel)
    private LinearLayout ll_goodsModel;
    @ViewInject(R.id.tv_goodsType)
    private TextView tv_goodsType;

    @ViewInject(R.id.ed_goodsName)
    private EditText ed_goodsName;
    @ViewInject(R.id.ed_goodsDes)
    private EditText ed_goodsDes;
    @ViewInject(R.id.ed_goodsPrice)
    private EditText ed_goodsPrice;
    @ViewInject(R.id.ed_goodsStock)
    private EditText ed_goodsStock;
    @ViewInject(R.id.ed_goodsFreight)
    private EditText ed_goodsFreight;

    /**
     * Created at the end of bindView, so onResume and the grid click handler rely on initAction
     * having run bindView first.
     */
    DragAdapter mDragAdapter;
    /**
     * Pictures shown in the grid. The last entry is always the add-picture placeholder, so the
     * real picture count is size() - 1, capped at six by the grid click handler.
     */
    private List<GoodsPicBean> dataSourceList = new ArrayList<GoodsPicBean>();
    private DialogCamera cameraDialog;

    public static Bitmap bimap;
    private DialogAllType typeDialog;

    private DialogAddGoodsType addGoodsType;
    private GoodsDetialBean goodsDetialBean;
    /**
     * Inflated model rows in the order they were added. saveGoods reads them in this order to
     * build the spec and sku strings.
     */
    private List<View> modelViews;
    /**
     * True while at least one model row exists. It selects the model branch in saveGoods, and the
     * single price and stock block is hidden while it is set.
     */
    private boolean isModel = false;
    /**
     * Categories, null until they are loaded from the goods detail or from the server. The type
     * dialog's selections are string indices into this list.
     */
    private List<StoreGoodsTypesBean> goodsTypeList;

    @Override
    protected void initAction() {
        setCommonTitle("添加产品");

        setRightBtnText("保存");

        // initView only attaches the click listener. bindView builds the picture list and the
        // adapter that the listener later uses.
        initView();
        bindView();

        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pictures picked elsewhere arrive through the static Bimp.tempSelectBitmap list. Clearing
        // it after the copy keeps them from being added again on the next resume.
        if (Bimp.tempSelectBitmap.size() > 0) {
            for (ImageItem item : Bimp.tempSelectBitmap) {
                GoodsPicBean bean = new GoodsPicBean(item.getImagePath(), true);
                // Inserting at size() - 1 keeps the placeholder last. For example, [a, b,
                // placeholder] becomes [a, b, new, placeholder].
                dataSourceList.add(dataSourceList.size() - 1, bean);
            }
            mDragAdapter.notifyDataSetChanged();
            Bimp.tempSelectBitmap.clear();
        }
    }

    public void initView() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The last position is the add-picture placeholder. Any other position marks that
                // picture as the main one.
                if (position == dataSourceList.size() - 1) {
                    // Free slots left. With two pictures plus the placeholder (size 3), 6 - 3 + 1
                    // = 4 more can be picked.
                    PublicWay.num = 6 - dataSourceList.size() + 1;
                    // Size below 7 means fewer than six real pictures.
                    if (dataSourceList.size() < 7) {
                        if (cameraDialog == null) {
                            cameraDialog = new DialogCamera(AddNewGoodsAc.this, true);
                        }
                        cameraDialog.show();
                    } else {
                        showToast("最多只能上传6张图片");
                    }
                } else {
                    // 设置主图
                    View oldView = gridView.getChildAt(mDragAdapter.getMianIndex());
                    ((ImageView) oldView.findViewById(R.id.item_main)).setVisibility(View.GONE);
                    ((ImageView) view.findViewById(R.id.item_main)).setVisibility(View.VISIBLE);
                    mDragAdapter.setMainIndex(position, view);
                }
            }
        });
    }

    public void bindView() {
        // A "GOODS_DETIAL" extra means edit mode. Without it, the form starts empty.
        goodsDetialBean = (GoodsDetialBean) getIntent().getSerializableExtra("GOODS_DETIAL");
        if (goodsDetialBean != null) {
            GoodsDetialInfoBean infoBean = goodsDetialBean.getItem_info();
            List<String> imgList = infoBean.getGoods_image_array();
            List<String> imgIdList = infoBean.getGoods_image_id_array();

            // The URL list and ID list are read as parallel lists by index. These pictures are
            // marked not local, so uploadImg skips them and keeps their IDs.
            for (int i = 0; i < imgList.size(); i++) {
                GoodsPicBean bean = new GoodsPicBean(imgIdList.get(i), imgList.get(i), false);
                dataSourceList.add(bean);
            }
            // 末尾为添加图片的占位项
            GoodsPicBean bean = new GoodsPicBean("", true);
            dataSourceList.add(bean);

            setViewText(ed_goodsName, infoBean.getGoods_name());
            setViewText(ed_goodsDes, infoBean.getGoods_desc());

            // Without specs, the goods has a single price and stock. Otherwise each spec gets its
            // own model row and the single fields are hidden.
            if (goodsDetialBean.getGoods_spec_array() == null || goodsDetialBean.getGoods_spec_array().size() == 0) {
                setViewText(ed_goodsPrice, infoBean.getGoods_price());
                setViewText(ed_goodsStock, infoBean.getGoods_stock());
            } else {
                if (ll_goodsInfo.getVisibility() == View.VISIBLE) {
                    ll_goodsInfo.setVisibility(View.GONE);
                }
                if (modelViews == null) {
                    modelViews = new ArrayList<View>();
                }
                isModel = true;
                for (int i = 0; i < goodsDetialBean.getGoods_spec_array().size(); i++) {
                    GoodsSpecBean specBean = goodsDetialBean.getGoods_spec_array().get(i);
                    View modelV = LayoutInflater.from(this).inflate(R.layout.add_new_goods_model_item, null);
                    final ImageView iv_modelDelete = (ImageView) modelV.findViewById(R.id.iv_modelDelete);
                    EditText ed_model = (EditText) modelV.findViewById(R.id.ed_model);
                    EditText ed_price = (EditText) modelV.findViewById(R.id.ed_price);
                    EditText ed_stock = (EditText) modelV.findViewById(R.id.ed_stock);

                    setViewText(ed_model, specBean.getSpec_value_name());
                    // Each row's price and stock are looked up in the sku collection by the spec's
                    // value ID.
                    setViewText(ed_price, goodsDetialBean.getGoods_sku_array().get(specBean.getSpec_value_id())
                            .getPrice());
                    setViewText(ed_stock, goodsDetialBean.getGoods_sku_array().get(specBean.getSpec_value_id())
                            .getStock());
                    // The spec bean stays on the row as its tag.
                    modelV.setTag(specBean);

                    iv_modelDelete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View iv) {
                            // Removes the row from both the layout and modelViews. Removing the
                            // last row switches back to single price and stock mode.
                            ll_goodsModel.removeView((View) iv.getParent());
                            modelViews.remove((View) iv.getParent());
                            if (modelViews.size() == 0) {
                                isModel = false;
                                ll_goodsInfo.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    ll_goodsModel.addView(modelV);
                    modelViews.add(modelV);
                }
            }
            setViewText(ed_goodsFreight, infoBean.getShipping_fee());
            goodsTypeList = goodsDetialBean.getCategory_array();
            // Checked category names are joined with a trailing comma, for example "A,B,".
            StringBuffer sb = new StringBuffer("");
            for (StoreGoodsTypesBean item : goodsTypeList) {
                if (item.isChecked()) {
                    sb.append(item.getCat_name() + ",");
                }
            }
            setViewText(tv_goodsType, sb.toString());
        } else {
            if (!StrUtils.isNull(getIntent().getStringExtra("goodsName"))) {
                setViewText(ed_goodsName, getIntent().getStringExtra("goodsName"));
            }
            GoodsPicBean bean = new GoodsPicBean("", true);
            dataSourceList.add(bean);
        }
        // The adapter is created only after the list, including its placeholder, is complete.
        mDragAdapter = new DragAdapter(this, dataSourceList);
        gridView.setAdapter(mDragAdapter);
    }

    @OnClick({ R.id.ll_goodsType, R.id.rl_addModel })
    private void onClickMain(View v) {
        switch (v.getId()) {
        case R.id.ll_goodsType:
            // When categories are not loaded yet, they are requested first. The dialog is shown in
            // successCallBack once "category.index" returns.
            if (goodsTypeList == null) {
                showPd();
                GoodsTypeBusiness.getStoreGoodsTypes(this, request_handler);
            } else {
                if (typeDialog == null) {
                    typeDialog = new DialogAllType(this, goodsTypeList, clickListener);
                } else {
                    typeDialog.notifyDataSetChanged(goodsTypeList);
                }
                typeDialog.show();
            }
            break;
        case R.id.rl_addModel:// 添加多属性
            // Adding a model row hides the single price and stock block, because saveGoods then
            // sends per-model values.
            if (ll_goodsInfo.getVisibility() == View.VISIBLE) {
                ll_goodsInfo.setVisibility(View.GONE);
            }
            if (modelViews == null) {
                modelViews = new ArrayList<View>();
            }

            isModel = true;
            View modelV = LayoutInflater.from(this).inflate(R.layout.add_new_goods_model_item, null);
            final ImageView iv_modelDelete = (ImageView) modelV.findViewById(R.id.iv_modelDelete);
            iv_modelDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View iv) {
                    ll_goodsModel.removeView((View) iv.getParent());
                    modelViews.remove((View) iv.getParent());
                    if (modelViews.size() == 0) {
                        isModel = false;
                        ll_goodsInfo.setVisibility(View.VISIBLE);
                    }
                }
            });
            ll_goodsModel.addView(modelV);
            modelViews.add(modelV);
            break;
        }
    }

    /**
     * Handles the buttons inside the category dialog and the dialog's new-category entry.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.v_newType:
                if (addGoodsType == null) {
                    addGoodsType = new DialogAddGoodsType(AddNewGoodsAc.this, addTypeClickListener);
                }
                addGoodsType.show();
                break;
            case R.id.btn_sure:
                typeDialog.dismiss();
                if (typeDialog.getSelections() != null && typeDialog.getSelections().size() > 0) {
                    StringBuffer sb = new StringBuffer("");
                    for (String selection : typeDialog.getSelections()) {
                        // Selections are string indices into goodsTypeList. For example, ["0","2"]
                        // shows the names of entries 0 and 2, each followed by a comma.
                        int pos = Integer.parseInt(selection);
                        sb.append(goodsTypeList.get(pos).getCat_name() + ",");
                    }
                    setViewText(tv_goodsType, sb.toString());
                }
                break;
            case R.id.btn_cancel:
                typeDialog.dismiss();
                break;
            }
        }
    };

    /**
     * The new category name arrives as the clicked view's tag. After "category.save" succeeds, the
     * list is reloaded, which shows the type dialog again.
     */
    DialogBtnClickListener addTypeClickListener = new DialogBtnClickListener() {

        @Override
        public void rightOnClick(View v) {
            String type = (String) v.getTag();
            showPd();
            GoodsTypeBusiness.saveGoodsType(AddNewGoodsAc.this, request_handler, type, null, null);
        }

        @Override
        public void leftOnClick(View v) {
        }
    };

    @Override
    protected void successCallBack(BaseResult baseResult) {
        // Results are told apart by the method name of the request that produced them.
        if (StrUtils.judgeStringEquals(baseResult.getMethod(), "category.index")) {
            canclePd();
            StoreGoodsTypesList bean = (StoreGoodsTypesList) baseResult.getObj();
            goodsTypeList = bean.getData();
            if (typeDialog == null) {
                typeDialog = new DialogAllType(this, goodsTypeList, clickListener);
            } else {
                typeDialog.notifyDataSetChanged(goodsTypeList);
            }
            typeDialog.show();
        } else if (StrUtils.judgeStringEquals("category.save", baseResult.getMethod())) {
            // The progress dialog shown for the save stays up until the reload's "category.index"
            // result cancels it.
            GoodsTypeBusiness.getStoreGoodsTypes(this, request_handler);
        } else if (StrUtils.judgeStringEquals("tool.upload_image", baseResult.getMethod())) {
            ImageUploadBean bean = (ImageUploadBean) baseResult.getObj();
            // Stores the uploaded ID and URL on the picture at currLoadPos, then moves on to the
            // next picture.
            dataSourceList.get(currLoadPos).setImage_id(bean.getImage_id());
            dataSourceList.get(currLoadPos).setImage_url(bean.getImage_url());
            currLoadPos++;
            uploadImg();
        } else if (StrUtils.judgeStringEquals("item.save", baseResult.getMethod())) {
            canclePd();
            showToast("商品保存成功");
            finish();
        }
    }

    @Override
    protected void failCallBack(BaseResult baseResult) {
        canclePd();
        showToast(baseResult.getMessage());
        // Any failure resets currLoadPos, so the next Save starts the upload chain again from
        // index 0.
        currLoadPos = 0;
    }

    @Override
    protected void rightBtnClick(View v) {
        // The Save button starts the upload chain, and saveGoods runs only after it reaches the
        // placeholder.
        uploadImg();
    }

    private int currLoadPos = 0;// 当前需要上传的图片的索引;

    public void uploadImg() {// 需要上传修改的参数有商品标题、图片、是否多型号、型号对应价格数量、商品简介、运费、分类；
        // A size above 1 means at least one real picture exists besides the placeholder.
        if (dataSourceList.size() > 1) {
            // The placeholder's index, size() - 1, ends the uploads.
            if (currLoadPos < dataSourceList.size() - 1) {
                showPd();
                GoodsPicBean bean = dataSourceList.get(currLoadPos);
                // Only local pictures are uploaded, and the next one starts from the success
                // callback. Pictures that are not local are skipped by an immediate recursive
                // call.
                if (bean.getIsLocal()) {
                    StoreBusiness.uploadImg("goods", bean.getImgSrc(), request_handler, this);
                } else {
                    currLoadPos++;
                    uploadImg();
                }
            } else {
                saveGoods();
            }
        } else {
            showToast("请选择商品图片");
        }
    }

    public void saveGoods() {
        boolean isSave = true;
        String goods_name = getViewStr(ed_goodsName);
        // A JSON array of picture IDs is built by hand, leaving out the placeholder. For example,
        // IDs 11 and 12 give ["11","12"].
        String image_array = "[";
        for (int i = 0; i < dataSourceList.size() - 1; i++) {
            image_array += ("\"" + dataSourceList.get(i).getImage_id() + "\"");
            // No comma is added after the last real picture, which is at index size() - 2.
            if (i < dataSourceList.size() - 1 - 1) {
                image_array += ",";
            }
        }
        image_array += "]";
        String goods_desc = getViewStr(ed_goodsDes);
        String shipping_fee = getViewStr(ed_goodsFreight);
        String item_cat_id = "";
        // Category IDs come only from the dialog's selections, so item_cat_id stays empty when the
        // dialog was never created.
        if (typeDialog != null) {
            List<String> posList = typeDialog.getSelections();
            if (posList != null && posList.size() > 0) {
                for (int i = 0; i < posList.size(); i++) {
                    int pos = Integer.parseInt(posList.get(i));
                    item_cat_id += goodsTypeList.get(pos).getItem_cat_id();
                    if (i < posList.size() - 1) {
                        item_cat_id += ",";
                    }
                }
            }
        }
        String goods_price = "", goods_stock = "", goods_sku_stock = "", goods_spec_array = "";
        // In model mode, goods_sku_stock becomes an object built from the helper's items.
        // goods_spec_array lists the quoted model names under key "1", so rows "red" and "blue"
        // give {"1":["red","blue"]}.
        if (isModel) {
            goods_sku_stock = "{";
            goods_spec_array = "{\"1\":[";
            for (int i = 0; i < modelViews.size(); i++) {
                GoodsModelHelper gmHelper = new GoodsModelHelper();
                String model = gmHelper.appendArray(modelViews.get(i));// goods_spec_array:[红色/型号,黄色/型号,白色/型号]
                // When StrUtils.isNull judges a row's model empty, the loop stops, isSave becomes
                // false, and no request is sent.
                if (StrUtils.isNull(model)) {
                    isSave = false;
                    break;
                } else {
                    goods_sku_stock += gmHelper.getGoods_sku_stockItem();
                    // Gson turns the String into a quoted, escaped JSON string.
                    goods_spec_array += new Gson().toJson(model);// a JSON string, as in goods_sku_stock
                    if (i < modelViews.size() - 1) {
                        goods_sku_stock += ",";
                        goods_spec_array += ",";
                    }
                }
            }
            goods_sku_stock += "}";
            goods_spec_array += "]}";
        } else {
            // In single mode, price and stock must both be present. An empty value aborts the save
            // with a toast and dismisses the progress dialog.
            goods_price = getViewStr(ed_goodsPrice);
            if (StrUtils.isNull(goods_price)) {
                showToast("商品价格不能为空");
                canclePd();
                return;
            }
            goods_stock = getViewStr(ed_goodsStock);
            if (StrUtils.isNull(goods_stock)) {
                showToast("商品库存不能为空");
                canclePd();
                return;
            }
        }
        if (isSave) {
            // New goods send a null item ID, while an edit sends the existing one. The last
            // argument is the image ID of the picture marked as main in the grid.
            if (goodsDetialBean == null) {
                GoodsBusiness.saveGoods(this, request_handler, goods_name, image_array, goods_price, goods_stock,
                        goods_sku_stock, goods_spec_array, null, goods_desc, shipping_fee, item_cat_id,
                        dataSourceList.get(mDragAdapter.getMianIndex()).getImage_id());
            } else {
                GoodsBusiness.saveGoods(this, request_handler, goods_name, image_array, goods_price, goods_stock,
                        goods_sku_stock, goods_spec_array, goodsDetialBean.getItem_id(), goods_desc, shipping_fee,
                        item_cat_id, dataSourceList.get(mDragAdapter.getMianIndex()).getImage_id());
            }
        } else {
            canclePd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled picks and failed pick results fall
        // through.
        switch (resultCode) {
        case RESULT_OK:
            switch (requestCode) {
            case TakePhoto.PHOTO_PICKED_WITH_DATA:
                // The cropped picture arrives as a Bitmap under "data"; it is written to a file at
                // quality 100 and added as a local picture before the placeholder.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                String mFilePath = BitmapHelper.saveBitmap2file(bitmap, 100);
                GoodsPicBean bean = new GoodsPicBean(mFilePath, true);
                dataSourceList.add(dataSourceList.size() - 1, bean);
                mDragAdapter.notifyDataSetChanged();
                break;
            case TakePhoto.CAMERA_WITH_DATA:
                // A taken photo is cropped from the file that the camera dialog recorded.
                cameraDialog.getmTakePhoto().doCropTakePhoto(cameraDialog.getmTakePhoto().mCurrentPhotoFile);
                break;
            }
            break;
        }
    }

    /**
     * Created once on the first back press and reused afterwards.
     */
    DialogRemind dialog;

    @Override
    protected boolean isDefaultBack() {
        // Back shows a confirmation dialog instead of leaving. Only its right button finishes the
        // activity.
        if (dialog == null) {
            dialog = new DialogRemind(this, new DialogBtnClickListener() {

                @Override
                public void rightOnClick(View v) {
                    finish();
                }

                @Override
                public void leftOnClick(View v) {
                }
            });
            dialog.setContent("是否放弃本次信息编辑？");
            dialog.setRightText("放弃");
            dialog.setLeftBtnText("继续");
        }
        dialog.show();
        return false;
    }
}
