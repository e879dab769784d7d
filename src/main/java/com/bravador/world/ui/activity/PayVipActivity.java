/*
 * Shows the purchasable products in a horizontal list, lets the user choose Alipay or WeChat Pay,
 * and runs the purchase. Products are requested through PayInterface and come back as an EventBus
 * event, which preselects one item and fills the adapter. The pay button checks the network and
 * the agreement, binds PayDao to this activity and the WeChat API, and passes the selected product
 * and pay type to PayInterface.pay. A successful PayEvent carrying an order number starts a
 * background poll of the order status. That poll ends in a PayResultEvent, which shows either a
 * success dialog or a toast.
 */
package com.bravador.world.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.bravador.world.databinding.ActivityPayVipBinding;
import com.bravador.world.net.BaseDto;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.InterfaceManager.PayInterface;
import com.bravador.world.net.Linq;
import com.bravador.world.net.PayDao;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.OrderStatusDto;
import com.bravador.world.net.common.vo.LoginVO;
import com.bravador.world.net.common.vo.OrderVO;
import com.bravador.world.net.common.vo.ProductVO;
import com.bravador.world.net.common.vo.UserFeatureVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.constants.PayTypeEnum;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.net.event.PayEvent;
import com.bravador.world.net.event.PayResultEvent;
import com.bravador.world.ui.dialog.PayVipAdapter;
import com.bravador.world.ui.dialog.AgreementConfirmDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvoria.jiejing.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayVipActivity extends BaseActivity<ActivityPayVipBinding> implements View.OnClickListener, IWXAPIEventHandler {
    /**
     * Created in initRecyclerView before any product request. It holds the product list, the
     * selected product and position, and the per-day price text.
     */
    private PayVipAdapter payProductAdapter;
    /**
     * Built and registered with the cached wxappId in initWechatPay. payVip hands it to PayDao.
     */
    private IWXAPI api;
    /**
     * Keeps the polling loop in getOrderStatus running. It is set true when polling starts and
     * false once the order reaches PAID, REFUNDED or CLOSED, a query fails, or the screen is
     * destroyed.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();

    /**
     * The service calls here are synchronous, so polling runs on its own thread. Each final status
     * or failed query stops the loop and posts one PayResultEvent, and payResultEvent then hides
     * the progress shown here.
     */
    private void getOrderStatus(String orderNo) {
        showProgress();
        shouldLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
                while (shouldLoading.get()) {
                    // Each pass makes one blocking request. A PENDING status sleeps 3000 ms before
                    // the next pass, so queries repeat about every three seconds plus request
                    // time.
                    DataResponse<OrderVO> dataResponse = service.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO data = dataResponse.getData();

                    if (dataResponse.success()) {
                        switch (data.getPayStatus()) {
                            case PENDING:
                                try {
                                    // An interrupt is only printed, and the loop keeps polling
                                    // while shouldLoading stays true.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // 等待支付
                                break;
                            case PAID:
                                // 支付成功
                                shouldLoading.set(false);
                                // After payment the feature list is fetched again and written into
                                // the cached login data, so later reads of that cache see the new
                                // features.
                                DataResponse<List<UserFeatureVO>> userFeatureResponse = service.userFeatures(new BaseDto());
                                if (userFeatureResponse.success()) {
                                    LoginVO loginData = CacheUtils.getLoginData();
                                    loginData.setUserFeatures(userFeatureResponse.getData());
                                    CacheUtils.setLoginData(loginData);
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                } else {
                                    // Payment succeeded, but refreshing the cached features
                                    // failed, so the event reports failure with a restart hint.
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                break;
                            case REFUNDED:
                                // 已退款
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                            case CLOSED:
                                // 交易已关闭
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                        }
                    } else {
                        // A failed query ends the polling and shows the server's message.
                        shouldLoading.set(false);
                        EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult(dataResponse.getMsg()));
                    }
                }
            }
        }).start();
    }

    /**
     * The product list comes back as ArrayList<ProductVO> in productListEvent, which hides this progress.
     * The retry dialog also calls this.
     */
    private void requestProductList() {
        showProgress();
        PayInterface.getProductList();
    }

    /**
     * Called by the adapter when the user picks a product. Only a product with a price updates the
     * per-day price text.
     */
    private void onProductSelected(ProductVO data) {
        if (data.getPrice() != null) {
            processPriceAverage(data);
        }
    }

    /**
     * Shows only the payment rows the cached config allows. WeChat needs a non-empty wxappId, and
     * Alipay shows unless disableAlipay is true. The visible Alipay row is preselected; otherwise
     * the WeChat row is.
     */
    private void initCheckState() {
        boolean disableAlipay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);

        viewBinding.rlWechat.setVisibility(View.GONE);
        viewBinding.rlAliy.setVisibility(View.GONE);

        boolean isUseAliyPay = !disableAlipay;
        boolean isUseWxPay = !TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));

        viewBinding.rlWechat.setVisibility(isUseWxPay ? View.VISIBLE : View.GONE);
        viewBinding.rlAliy.setVisibility(isUseAliyPay ? View.VISIBLE : View.GONE);

        // With disableAlipay true and an empty wxappId, both rows are hidden, so Alipay is shown
        // anyway and the user has a choice to select.
        if (!isUseWxPay && !isUseAliyPay) {
            viewBinding.rlAliy.setVisibility(View.VISIBLE);
        }

        if (viewBinding.rlAliy.getVisibility() == View.VISIBLE) {
            viewBinding.rlAliy.setSelected(true);
            viewBinding.rlWechat.setSelected(false);
        } else {
            viewBinding.rlAliy.setSelected(false);
            viewBinding.rlWechat.setSelected(true);
        }
    }

    private void initRecyclerView() {
        payProductAdapter = new PayVipAdapter(this);
        payProductAdapter.setOnProductSelectedListener((data) -> {
            onProductSelected(data);
        });
        viewBinding.rvProduct.setAdapter(payProductAdapter);
        // The horizontal layout shows products side by side.
        viewBinding.rvProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initWechatPay() {
        // handleIntent routes the launch intent to this activity's onReq and onResp.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    /**
     * Takes a View so it can serve as a click listener by method reference.
     */
    private void openVipAgreement(View view) {
        PrivacyActivity.startIntent(this, PrivacyActivity.VIP_AGREEMENT);
    }

    /**
     * Runs when the user confirms the dialog. Ticking the checkbox first lets this second payVip
     * pass the agreement check instead of reopening the dialog.
     */
    private void confirmAgreementAndPay(View view) {
        viewBinding.cbAgreement.setChecked(true);
        payVip();
    }

    /**
     * Checks run in order: network, then agreement, then pay type, then selected product. Each
     * failed check stops with a toast or the dialog.
     */
    private void payVip() {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!viewBinding.cbAgreement.isChecked()) {
            AgreementConfirmDialog dialog = new AgreementConfirmDialog(this);
            dialog.setOnConfirmListener((view) -> {
                confirmAgreementAndPay(view);
            });
            dialog.show();
            return;
        }
        // Alipay is the default; WeChat is used only when its row is the selected one.
        PayTypeEnum payType = PayTypeEnum.ALIPAY_APP;
        if (viewBinding.rlWechat.isSelected()) {
            payType = PayTypeEnum.WXPAY_APP;
        }
        // PayDao gets this activity and the WeChat API before the payment starts. onDestroy clears
        // the activity again.
        PayDao.getInstance().setActivity(this).setApi(api);
        ProductVO data = payProductAdapter.getSelectedProduct();
        if (payProductAdapter == null || data == null) {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        } else {
            PayInterface.pay(this, data, payType, "", "");
        }
    }

    /**
     * Derives the per-day price text from the first product feature only, using first() on the
     * mapped sequence.
     */
    private void processPriceAverage(ProductVO productVO) {
        if (productVO == null || productVO.getPrice() == null) {
            return;
        }
        String dayPrice = Linq.of(productVO.getProductFeatures())
                .map((data) -> {
                    String dayMoney = "";
                    if (data.isLimitAmount()) {
                        DecimalFormat df = new DecimalFormat("0.0");
                        // An amount-limited feature divides the price by amount × 30, with one
                        // decimal. For example, price 90 with amount 1 gives 90 / 30 = 3.0.
                        dayMoney = df.format(productVO.getPrice().doubleValue() / (data.getAmount() * 30));
                    } else if (data.isLimitExpireTime()) {
                        // An expiry-limited feature converts its length to days: a year is 365, a
                        // month is 30, a day is 1.
                        int dayAmount = 0;
                        switch (data.getExpireUnit()) {
                            case YEAR:
                                dayAmount = data.getExpireLength() * 365;
                                break;
                            case MONTH:
                                dayAmount = data.getExpireLength() * 30;
                                break;
                            case DAY:
                                dayAmount = data.getExpireLength();
                                break;
                        }
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Two decimals here. For example, price 365 for 1 YEAR gives 365 / 365 =
                        // 1.00, and price 60 for 2 MONTH gives 60 / 60 = 1.00.
                        dayMoney = df.format(productVO.getPrice().doubleValue() / dayAmount);
                    } else if (data.isLimitAmount() || data.isLimitExpireTime()) {
                        dayMoney = "0.01";
                    } else {
                        // A feature with neither limit shows fixed text instead of a number.
                        dayMoney = "物超所值";
                    }
                    return dayMoney;
                }).first();
        payProductAdapter.setDayPrice(dayPrice);
    }

    private void setData(List<ProductVO> data) {
        if (null != payProductAdapter) {
            payProductAdapter.setProducts(data);
        }
    }

    /**
     * Shown when the product list comes back empty or null. Retry goes through requestProductList,
     * which shows progress and asks again.
     */
    private void showGetDataFail() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestProductList();
                    }
                }).create();
        // Back still dismisses the dialog because it is cancelable, but a touch outside it does
        // not.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Not cancelable, so the user must press the button. That button reports RESULT_OK to the
     * caller and closes this screen.
     */
    private void showPaySuccessDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    onPaySuccessConfirmed(dialog, which);
                }).show();
    }

    private void onPaySuccessConfirmed(DialogInterface dialog, int which) {
        LoginInterface.resetLoginDate();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay_vip;
    }

    /**
     * Runs on the main thread. It preselects the middle product: index = size / 2, so 5 products
     * give index 2, 4 give index 2, and 1 gives index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productListEvent(ArrayList<ProductVO> vipProductVos) {
        if (null != vipProductVos && vipProductVos.size() > 0) {
            int index = vipProductVos.size() / 2;
            payProductAdapter.setSelectedProduct(vipProductVos.get(index));
            payProductAdapter.setSelectedPosition(index);

            // The per-day price is set for the preselected product before the adapter receives the
            // list.
            processPriceAverage(vipProductVos.get(index));
            setData(vipProductVos);
        } else {
            if (!isFinishing()) {
                showGetDataFail();
            }
        }
        // Progress is hidden on both paths, which balances the showProgress in requestProductList.
        hideProgress();
    }

    @Override
    public void initView() {
        super.initView();

        // Registration comes before requestProductList so the product list event has a subscriber.
        EventBus.getDefault().register(this);
        viewBinding.rlWechat.setOnClickListener(this);
        viewBinding.rlAliy.setOnClickListener(this);
        viewBinding.tvPay.setOnClickListener(this);
        viewBinding.tvVipAgreement.setOnClickListener(this::openVipAgreement);

        initWechatPay();

        initCheckState();
        // The adapter must exist before requestProductList, because productListEvent uses payProductAdapter
        // directly.
        initRecyclerView();
        requestProductList();

        // A toast notes existing membership when the MAP_VR feature is usable. The purchase screen
        // stays open.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            Toast.makeText(this, "提示：当前已是VIP会员", Toast.LENGTH_SHORT).show();
        }
    }


    public boolean isWxInstall() {
        // Builds a separate API instance with the same wxappId just to ask whether WeChat is
        // installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        return msgApi.isWXAppInstalled();
    }

    /**
     * After an auto-login, a success requests the product list again through PayInterface. A
     * failure closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideProgress();
        if (event != null && event.isSuccess()) {
            PayInterface.getProductList();
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The two payment rows behave as a radio pair through their selected state, which payVip
        // reads.
        switch (v.getId()) {
            case R.id.rlWechat:
                viewBinding.rlWechat.setSelected(true);
                viewBinding.rlAliy.setSelected(false);
                break;
            case R.id.rlAliy:
                viewBinding.rlWechat.setSelected(false);
                viewBinding.rlAliy.setSelected(true);
                break;
            case R.id.tvPay:
                payVip();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // PayDao drops its reference to this activity first; super.onDestroy already unregisters
        // from EventBus. Order polling stops after its current query.
        PayDao.getInstance().setActivity(null);
        shouldLoading.set(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //支付结果状态监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent eventBus) {
        if (eventBus.isSucceed()) {
            getOrderStatus(eventBus.getOrderNo());
        } else {
            Toast.makeText(this, "" + eventBus.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    //支付结果状态监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent eventBus) {
        hideProgress();
        if (eventBus != null) {
            if (eventBus.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(this, "" + eventBus.getResult(), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toolbar home arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Required by IWXAPIEventHandler. WeChat requests and responses are not handled here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }
}
