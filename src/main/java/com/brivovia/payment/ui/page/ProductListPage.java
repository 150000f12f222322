/*
 * Builds the product selection page from a JSON layout config, lists the shared product list
 * sorted by type, and when a row is tapped stores the chosen product and opens the next page.
 * initLayout creates the header, the tip text and an empty ListView. initData must run after it,
 * because it fills that same ListView through ProductAdapter and then fixes its height. Each row
 * comes from getProductItem, which tags its child views with the fixed ids held in the fields, so
 * getView can find them again through a view holder. RTL languages reverse both the order of each
 * row's children and the order of the price text.
 */
package com.brivovia.payment.ui.page;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.biz.order.SelectionMode;
import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.ui.BasePage;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.ProductListPageConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductListPage extends BasePage {
    /**
     * Ids given to the row's child views in getProductItem and looked up again by getView; they
     * must stay distinct from each other.
     */
    private int produceNameCmpId = 10007001;
    private int productPriceCmpId = 10007002;
    private int productOriginPriceCmpId = 10007003;
    private int priceLayoutItemCmpId = 10007004;

    private String TAG = "ProductListPage";

    /**
     * Row height in unscaled units. initLayout replaces it from the config, and it is used both
     * for each row's height and for the summed ListView height.
     */
    private int listViewItemHeight = 80;

    private String config_file = "ProductListPage.json";

    /**
     * Parsed once and then reused; initLayout loads it only while it is still null.
     */
    private ProductListPageConfig _config;

    public ProductListPage() {
        BASE_TAG = TAG;
        // pageId is passed to startPage as the page being left when a product is chosen.
        pageId = 10001;
    }

    @Override
    protected void setTitleText(TextView titleBarTxt) {
        titleBarTxt.setText(LanguageManager.getString("productListPageTitleTxt"));
    }

    @Override
    protected View initLayout(Context context) {
        // The config is read lazily here, so getProductItem and getView depend on initLayout
        // having run first.
        if(_config==null){
            _config = ProductListPageConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));
        }
        listViewItemHeight = _config.listViewItem.listViewItemHeight;
        RelativeLayout.LayoutParams rootParams=new RelativeLayout.LayoutParams(_config.pageRoot.params.width, _config.pageRoot.params.height);
        LinearLayout pageRoot = new LinearLayout(context);// 页面父容器
        pageRoot.setLayoutParams(rootParams);
        pageRoot.setOrientation(_config.pageRoot.orientation);

        // A title passed in the page data under app_name is used first; otherwise a localized
        // default is used.
        String title = getData().getString("app_name");
        if (title == null) {
            title = LanguageManager.getString("templeRun");
        }
        pageRoot.addView(PageSectionComponent.getContentHeaderWithOutPrice(context, title, _config.withoutPriceHeader));

        // Sizes and margins go through PageUtil.countIntByScreen with screenWidth, so values given
        // in config units scale with the screen width.
        LinearLayout.LayoutParams tipsTxtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PageUtil.countIntByScreen(60, screenWidth));
        tipsTxtParams.setMargins(0, PageUtil.countIntByScreen(20, screenWidth), 0, 0);
        TextView tipsTxt = new TextView(context);
        tipsTxt.setText(LanguageManager.getString("chooseItemTxt"));
        tipsTxt.setLayoutParams(tipsTxtParams);
        tipsTxt.setTextColor(_config.tipsTxt.textColor);
        tipsTxt.setTextSize(_config.tipsTxt.textSize);
        tipsTxt.setBackgroundColor(_config.tipsTxt.background);
        tipsTxt.setGravity(_config.tipsTxt.gravity);
        tipsTxt.setPadding(PageUtil.countIntByScreen(_config.tipsTxt.paddingLeft, screenWidth), PageUtil.countIntByScreen(_config.tipsTxt.paddingTop, screenWidth),
                PageUtil.countIntByScreen(_config.tipsTxt.paddingRight, screenWidth), PageUtil.countIntByScreen(_config.tipsTxt.paddingBottom, screenWidth));
        pageRoot.addView(tipsTxt);
        // This override comes after the config gravity is set, so it wins on that one OS version.
        if (LocaleUtils.isRtlLanguage() && !TextUtils.isEmpty(GlobalVars.osVersion) && GlobalVars.osVersion.equalsIgnoreCase("2.3.5")) {
            // 在 Android 2.3.5 上对 RTL 语言改为左对齐并垂直居中
            tipsTxt.setGravity(0x13);
        }

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(_config.productListView.params.width, _config.productListView.params.height);

        productListView = new ListView(context);
        productListView.setLayoutParams(listParams);
        // The ListView draws no divider; each row paints its own divider background from
        // DrawableFactory instead.
        productListView.setDivider(null);
        pageRoot.addView(productListView);
        return pageRoot;
    }

    @Override
    protected void initListener(Context context) {

        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen product's id goes into GlobalVars.extraInfo. Any exception here is
                // only printed, and the tap still goes on to open the next page.
                try {
                    GlobalVars.extraInfo = listData.get(position).getId();
                    Logs.logMessageWithDetail(TAG, "Select Product", "pid=" + GlobalVars.extraInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle data = getData();
                // The whole Product is put in the page data under KEY_PRODUCT_INFO, so the next
                // page receives it along with the rest of this page's data.
                data.putSerializable(GlobalVars.KEY_PRODUCT_INFO, listData.get(position));

                // Page 10002 opens only when the auth response's show type equals the ordinal of
                // SelectionMode.Default and an SMS or carrier billing method is offered. In every
                // other case page 10000 opens, for example when the show type matches but no such
                // method is present.
                int pId = 10000;
                if (PaymentShareVars.authResponse.getRsp_data().getPayMethodShowType() == SelectionMode.Default.ordinal() && haveSMSPayType())
                    pId = 10002;
                startPage(pId, data, pageId);
                Logs.trace(TAG + ": select product click pId=" + pId);

            }

        });
    }

    /**
     * Scans the sorted pay method names, ignoring case, and returns true at the first name that
     * matches either the SMS or the carrier billing type name. An empty array returns false.
     */
    private boolean haveSMSPayType() {
        String[] payMethodNames = PaymentShareVars.authResponse.getRsp_data().getSortedPayMethods();
        for (String name : payMethodNames) {
            if (name.equalsIgnoreCase(PaymentType.SMS.getName()) || name.equalsIgnoreCase(PaymentType.CARRIER_BILLING.getName())) {
                return true;
            }
        }
        return false;
    }

    List<Product> listData;

    ListView productListView;

    @Override
    protected void initData(Context context) {

        // listData refers to the shared list itself, so the sort below reorders
        // PaymentShareVars.productList in place. A null list becomes an empty one, and the page
        // then shows no rows.
        listData=PaymentShareVars.productList;
        if(listData==null){
            listData=new ArrayList<Product>();
        }
        // Orders products by ascending type. Collections.sort is stable, so products of equal type
        // keep their relative order; for example, types 2a, 1, 2b become 1, 2a, 2b.
        Collections.sort(listData,new Comparator() {

                    @Override
                    public int compare(Object sourceObj, Object targetObj) {
                        Product lhs = (Product)sourceObj;
                        Product rhs = (Product)targetObj;
                        return compareByType(lhs, rhs);

                    }

            public int compareByType(Product lhs, Product rhs) {
                // A negative result puts lhs first, a positive one puts rhs first, and zero treats
                // the two as equal.
                return lhs.getType()-rhs.getType();
                };

        });
        ProductAdapter adapter = new ProductAdapter();
        productListView.setAdapter(adapter);
        // The height fix runs after setAdapter because it reads the row count from the adapter;
        // with no adapter set it does nothing.
        setListViewHeightBasedOnChildren(productListView);
        productListView.scrollTo(0, 0);

    }

    /**
     * Caches a row's child views, so a recycled row is rebound without calling findViewById again.
     */
    class ProductViewHolder {
        TextView productNameView;
        TextView productPriceView;
        TextView originPriceView;
        LinearLayout priceLayout;
    }

    /**
     * Serves rows straight from listData, and the item id is simply the position.
     */
    class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ProductViewHolder holder;
            // A new row is built and its views looked up only when the ListView offers no recycled
            // view. Otherwise the holder stored in the view's tag is reused.
            if (convertView == null) {
                convertView = getProductItem(baseContext);
                holder = new ProductViewHolder();
                holder.productNameView = (TextView) convertView.findViewById(produceNameCmpId);
                holder.productPriceView = (TextView) convertView.findViewById(productPriceCmpId);
                holder.originPriceView = (TextView) convertView.findViewById(productOriginPriceCmpId);
                holder.priceLayout = (LinearLayout) convertView.findViewById(priceLayoutItemCmpId);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }

            Product product = listData.get(position);
            holder.productNameView.setText(product.getName());
            // Every visibility is set on each bind, because a recycled row may still carry the
            // state left by a product of the other type.
            holder.productPriceView.setVisibility(View.VISIBLE);

            // TYPE_ITEM products show a name, a price and, if one is present, a struck-through
            // original price. Any other type shows a single rate line, and its name and original
            // price views are removed from the layout. For example, rate 100, currency USD and
            // name Gold give 1 USD=100 Gold.
            if (product.getType() == CommonPayPage.TYPE_ITEM) {
                holder.priceLayout.setGravity(_config.listViewItem.priceItemLayout.gravity);
                holder.productNameView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(product.getOriginPrice())) {
                    holder.originPriceView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the view's space in the price layout.
                    holder.originPriceView.setVisibility(View.INVISIBLE);
                }

                // In RTL locales the currency comes before the amount; for example, 9.99 USD
                // becomes USD 9.99.
                if (!LocaleUtils.isRtlLanguage()) {
                    holder.productPriceView.setText(product.getPrice() + " " + product.getCurrencyId());

                    holder.originPriceView.setText(product.getOriginPrice() + " " + product.getCurrencyId());
                } else {
                    holder.productPriceView.setText(product.getCurrencyId() + " " + product.getPrice());

                    holder.originPriceView.setText(product.getCurrencyId() + " " + product.getOriginPrice());

                }
            } else {

                holder.priceLayout.setGravity(_config.listViewItem.priceItemLayout.gravity2);
                holder.productNameView.setVisibility(View.GONE);
                holder.originPriceView.setVisibility(View.GONE);
                if (!LocaleUtils.isRtlLanguage()) {
                    holder.productPriceView.setText("1 " + product.getCurrencyId() + "=" + product.getRate() + " " + product.getName());
                } else {
                    // The RTL text is the LTR text reversed piece by piece: with rate 100,
                    // currency USD and name Gold it reads Gold100=USD  1.
                    holder.productPriceView.setText(product.getName() + product.getRate() + "=" + product.getCurrencyId() + "  1");
                }
            }

            return convertView;
        }
    }

    @Override
    public void onConfigurationChanged(Context context) {
        // Only logs; the layout is not rebuilt when the configuration changes.
        Logs.trace(TAG + ":onConfigurationChanged");

    }

    /**
     * Sets the ListView's layout height to the scaled row height times the row count, plus the
     * divider height between rows, so the whole list shows at full height. For example, 3 rows at
     * a scaled height of 120 with a divider height of 0 give 360.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        final int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += PageUtil.countIntByScreen(listViewItemHeight, screenWidth);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Builds one row: an outer container sized by the config holds one inner bar with the name, a
     * weighted price block and an arrow. The price block holds the price and the original price,
     * and the original price is drawn struck through. The ids set here are the ones getView
     * searches for.
     */
    public LinearLayout getProductItem(Context context) {
        AbsListView.LayoutParams listItemParams=new AbsListView.LayoutParams(_config.listViewItem.productItemRoot.params.width, _config.listViewItem.productItemRoot.params.height);
        LinearLayout root=new LinearLayout(context);
        root.setLayoutParams(listItemParams);
        root.setOrientation(_config.listViewItem.productItemRoot.orientation);

        LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(_config.listViewItem.productItemLayout.params.width, _config.listViewItem.productItemLayout.params.height);
        itemParams.setMargins(0, PageUtil.countIntByScreen(_config.listViewItem.productItemLayout.params.marginTop, screenWidth), 0, PageUtil.countIntByScreen(_config.listViewItem.productItemLayout.params.marginBottom, screenWidth));
        LinearLayout item = new LinearLayout(context);
        item.setLayoutParams(itemParams);
        item.setOrientation(_config.listViewItem.productItemLayout.orientation);
        item.setGravity(_config.listViewItem.productItemLayout.gravity);
        // This background takes the place of the ListView divider that initLayout turns off.
        item.setBackgroundDrawable(DrawableFactory.createDividerLayers());

        LinearLayout.LayoutParams productNameParams = new LinearLayout.LayoutParams(_config.listViewItem.productName.params.width,
                _config.listViewItem.productName.params.height);
        productNameParams.setMargins( PageUtil.countIntByScreen(_config.listViewItem.productName.params.marginLeft, screenWidth),PageUtil.countIntByScreen(_config.listViewItem.productName.params.marginTop, screenWidth), PageUtil.countIntByScreen(_config.listViewItem.productName.params.marginRight, screenWidth), PageUtil.countIntByScreen(_config.listViewItem.productName.params.marginBottom, screenWidth));
        TextView txtProductName = new TextView(context);
        txtProductName.setId(produceNameCmpId);
        txtProductName.setLayoutParams(productNameParams);
        txtProductName.setTextSize(_config.listViewItem.productName.textSize);
        txtProductName.setTextColor(_config.listViewItem.productName.textColor);
        txtProductName.setGravity(_config.listViewItem.productName.gravity);

        LinearLayout.LayoutParams priceAndOriginPriceParams = new LinearLayout.LayoutParams(_config.listViewItem.priceItemLayout.params.width, _config.listViewItem.priceItemLayout.params.height);
        priceAndOriginPriceParams.weight = _config.listViewItem.priceItemLayout.params.weight;
        priceAndOriginPriceParams.gravity = Gravity.TOP;

        LinearLayout priceAndOriginPriceItem = new LinearLayout(context);
        priceAndOriginPriceItem.setId(priceLayoutItemCmpId);
        priceAndOriginPriceItem.setLayoutParams(priceAndOriginPriceParams);
        priceAndOriginPriceItem.setOrientation(_config.listViewItem.priceItemLayout.orientation);

        LinearLayout.LayoutParams productPriceParams = new LinearLayout.LayoutParams(_config.listViewItem.productPrice.params.width, _config.listViewItem.productPrice.params.height);
        productPriceParams.weight = _config.listViewItem.productPrice.params.weight;
        productPriceParams.setMargins(PageUtil.countIntByScreen(_config.listViewItem.productPrice.params.marginLeft, screenWidth), PageUtil.countIntByScreen(_config.listViewItem.productPrice.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.listViewItem.productPrice.params.marginRight, screenWidth), PageUtil.countIntByScreen(_config.listViewItem.productPrice.params.marginBottom, screenWidth));
        TextView txtProductPrice = new TextView(context);
        txtProductPrice.setId(productPriceCmpId);
        txtProductPrice.setLayoutParams(productPriceParams);
        txtProductPrice.setGravity(_config.listViewItem.productPrice.gravity);
        txtProductPrice.setTextSize(_config.listViewItem.productPrice.textSize);
        txtProductPrice.setTextColor(_config.listViewItem.productPrice.textColor);
        priceAndOriginPriceItem.addView(txtProductPrice);
        LinearLayout.LayoutParams productOriginPriceParams = new LinearLayout.LayoutParams(_config.listViewItem.originProductPrice.params.width, _config.listViewItem.originProductPrice.params.height);
        productOriginPriceParams.weight = _config.listViewItem.originProductPrice.params.weight;
        productOriginPriceParams.setMargins(PageUtil.countIntByScreen(_config.listViewItem.originProductPrice.params.marginLeft, screenWidth), PageUtil.countIntByScreen(_config.listViewItem.originProductPrice.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.listViewItem.originProductPrice.params.marginRight, screenWidth), PageUtil.countIntByScreen(_config.listViewItem.originProductPrice.params.marginBottom, screenWidth));
        TextView txtProductOriginPrice = new TextView(context);
        txtProductOriginPrice.setId(productOriginPriceCmpId);
        txtProductOriginPrice.setLayoutParams(productOriginPriceParams);
        txtProductOriginPrice.setGravity(_config.listViewItem.originProductPrice.gravity);
        txtProductOriginPrice.setTextSize(_config.listViewItem.originProductPrice.textSize);
        txtProductOriginPrice.setTextColor(_config.listViewItem.originProductPrice.textColor);
        // ORs in the strike-through flag so the paint's other flags are kept.
        txtProductOriginPrice.getPaint().setFlags(txtProductOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceAndOriginPriceItem.addView(txtProductOriginPrice);

        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(PageUtil.countIntByScreen(_config.listViewItem.rightArrow.params.width, screenWidth),
                PageUtil.countIntByScreen(_config.listViewItem.rightArrow.params.height, screenWidth));
        arrowParams.setMargins(PageUtil.countIntByScreen(_config.listViewItem.rightArrow.params.marginLeft, screenWidth), PageUtil.countIntByScreen(_config.listViewItem.rightArrow.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.listViewItem.rightArrow.params.marginRight, screenWidth), PageUtil.countIntByScreen(_config.listViewItem.rightArrow.params.marginBottom, screenWidth));
        ImageView rightArrow = new ImageView(context);
        rightArrow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightArrow.setLayoutParams(arrowParams);
        // RTL uses the same arrow image rotated by 180 degrees.
        if (!LocaleUtils.isRtlLanguage()) {
            rightArrow.setImageDrawable(getDrawable(context, "uc.9game.rightarrow.png"));
        } else {
            rightArrow.setImageDrawable(getDrawable(context, "uc.9game.rightarrow.png", 180.0F));
        }

        // For RTL the child order is reversed, so the name, the prices and the arrow read from
        // right to left.
        if (!LocaleUtils.isRtlLanguage()) {
            item.addView(txtProductName);
            item.addView(priceAndOriginPriceItem);
            item.addView(rightArrow);
        } else {
            item.addView(rightArrow);
            item.addView(priceAndOriginPriceItem);
            item.addView(txtProductName);
        }


        // The row height set from the config is overwritten with the scaled row height, which
        // matches the per-row value summed in setListViewHeightBasedOnChildren.
        listItemParams.height = PageUtil.countIntByScreen(listViewItemHeight, screenWidth);
        root.addView(item);
        return root;
    }

}
