/*
 * Builds a screen that orbits three number images around a center, lists up to five records
 * fetched for strategy 17, shows a last-update time, and opens three other screens from three
 * tappable frames. Setup reads the market and an encrypted user code into fields that the two
 * requests in initData later send. Once the window gains focus, the on-screen positions of the
 * intro area and the three frames are collected into mPositionList and handed to DrawLineView. The
 * record list object is shared between requestRecordData, which appends to it, and the adapter,
 * which is then notified.
 */
package hc.com.robot.ui.robotiron.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hc.com.robot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.iron.IronDataManger;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.model.StockInformation;
import com.dradetro.hwrobot.model.StockInfos;
import com.dradetro.hwrobot.ui.robotiron.activity.DrawLineView;
import com.dradetro.hwrobot.ui.robotiron.activity.FiveStarFavoriteActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.FiveStarRecordActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.FiveStarStockPoolActivity;
import com.dradetro.hwrobot.ui.robotiron.adapter.FiveStarRecordAdapter;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotIronDetialActivity extends BaseActivity{
    private static final String TAG = RobotIronDetialActivity.class.getSimpleName();
    @BindView(R.id.ic_fivestar_centergl)
    ImageView imageCenterGL;
    @BindView(R.id.fivestar_record)
    FrameLayout mFivestarRecord;
    @BindView(R.id.draw_line)
    DrawLineView mDrawLineView;
    @BindView(R.id.indrouceLayout)
    LinearLayout indrouceLayout;
    @BindView(R.id.fivestar_favorite)
    FrameLayout mFiveStarFavorite;
    @BindView(R.id.fivestar_stockpool)
    FrameLayout mFiveStarStockPool;
    private FiveStarRecordAdapter mFiveStarRecordAdapter;
    private List<StockInfos> mDataList;
    /**
     * Scratch buffer for getPosTan, shared by every running orbit; each update callback writes it
     * and reads it back within the same call, so nothing in it is carried between frames.
     */
    private static float[] mCurrentPosition = new float[2];
    @BindView(R.id.nodata)
    LinearLayout noDataLayout;
    private String marketParam;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Points for DrawLineView, in the order added: the intro-area point, then the stock pool,
     * favorite and record frames.
     */
    private ArrayList<Point> mPositionList;
    /**
     * Encrypted user code sent with the record request; it stays null when there is no logged-in
     * user or no token.
     */
    private String mJwcode ;

    @Override
    protected Object setLayout() {
        return R.layout.activity_iron_detial;
    }

    @Override
    protected void initParamsAndValues() {
        // Binding has to happen before any @BindView field is read, because the view setup and the
        // focus handler use those fields.
        ButterKnife.bind(this);
        mPositionList = new ArrayList<>();
        mContext=this;
        // Created here so that the adapter built in initViews and the append in requestRecordData
        // work on this same list object.
        mDataList = new ArrayList<>() ;
        marketParam = StockMarket.getMarketParam();
        UserInfo loginUser = UserManager.getLoginUser();
        if (loginUser != null){
            Token token = loginUser.getToken();
            if (token != null) {
                String jwcode = token.getJwcode();
                mJwcode = DESPlusUtil.encryptString(jwcode, true);
            }
        }
    }

    @Override
    protected void initViews() {
        initToolBar();
        rotatingAnimation();
        mFiveStarFavorite.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, FiveStarFavoriteActivity.class)));
        mFiveStarStockPool.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, FiveStarStockPoolActivity.class)));
        mFivestarRecord.setOnClickListener(v ->  {
            startActivity(new Intent(mContext, FiveStarRecordActivity.class));
        });
        RecyclerView mRecyclerView  = findViewById(R.id.fivestar_recordlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Turns off nested scrolling for the record list, so its scrolling does not coordinate
        // with an enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mFiveStarRecordAdapter = new FiveStarRecordAdapter(mContext, mDataList);
        mRecyclerView.setAdapter(mFiveStarRecordAdapter);
    }

    private void rotatingAnimation() {
        final ImageView image1 = (ImageView) findViewById(R.id.iv_num1);
        final ImageView image2 = (ImageView) findViewById(R.id.iv_num2);
        final ImageView image3 = (ImageView) findViewById(R.id.iv_num3);
        // All three orbits share one 6000 ms lap, and delays of 0, 2000 and 4000 ms start the
        // images a third of a lap apart; every lap lasts the same time, so that spacing holds on
        // later laps too.
        int durationAnim = 6000 ;
        // Each call uses the same rectangle, so the three images follow one orbit, offset from
        // where the layout placed them because the animation only sets translation.
        circleAnimation(-100, 100, 100, -100, image1, durationAnim, 0);
        circleAnimation(-100, 100, 100, -100, image2, durationAnim, durationAnim/3);
        circleAnimation(-100, 100, 100, -100, image3, durationAnim, 2*durationAnim/3);
    }

    private void initToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar_iron);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        requestRecordData();    //投资记录：6
        //数据时间更新
        requestUpdate();
    }

    /**
     * Asks for the update time for the current market and puts the string at data.tiepi_lastTime
     * in the reply into the tips text.
     */
    private void requestUpdate() {
        HashMap<String, String> map = new HashMap<>() ;
        map.put("market",marketParam) ;
        CommonDataManager.getInstance().getUpDate(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s) ;
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String update_time = jsonObject1.getString("tiepi_lastTime");
                    mTvTips.setText(update_time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request failures are ignored, leaving the tips text as it was.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void requestRecordData() {
        // Fixed query: the first page of five records of type 6 for strategy 17, with userzxg set
        // to 0.
        Map<String, String> map = new HashMap<>();
        map.put("userzxg", "0");
        map.put("market", marketParam);
        map.put("strategyId", "17");
        map.put("page", "1");
        map.put("pageSize", "5");
        map.put("type", "6");
        map.put("jwcode", mJwcode);
        IronDataManger.getInstance().getStockInformation(map).subscribe(new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation stockInformation) {
                // The reply is appended to the shared list, and the adapter picks up the new rows
                // after the notify call below.
                mDataList.addAll(stockInformation.getData());
                // The no-data layout is shown only when the list is still empty after this reply.
                if (mDataList.size() == 0){
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                mFiveStarRecordAdapter.notifyDataSetChanged();
            }

            // Failures leave the list and the no-data layout unchanged.
            @Override
            public void onError(Throwable throwable) {
            }
        });
    }


    /**
     * Moves target along an oval at constant speed by feeding path distance, 0 to the full length,
     * into getPosTan. The delay applies only before the first lap, and the loop ends when target
     * leaves the window.
     */
    public static void circleAnimation(float left, float top, float right, float bottom, final ImageView target, int duration, int delay) {
        Path path = new Path();
        path.addOval(new RectF(left, top, right, bottom), Path.Direction.CW);
        // Passing true for forceClosed makes the measured length cover the full closed oval, so
        // the animated value runs over one whole lap.
        final PathMeasure pathMeasure = new PathMeasure(path, true);
        final ValueAnimator anim = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // No tangent is needed, so null is passed; the x and y position land in
            // mCurrentPosition[0] and [1].
            pathMeasure.getPosTan(value, mCurrentPosition, null);
            target.setTranslationX(mCurrentPosition[0]);
            // Negating y mirrors the path top to bottom, so on screen the image circles in the
            // opposite sense to the path as built.
            target.setTranslationY(-mCurrentPosition[1]);
        });
        target.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the endless animation once the image leaves the window and drops this
                // listener from the view.
                anim.removeAllUpdateListeners();
                anim.cancel();
                v.removeOnAttachStateChangeListener(this);
            }
        });
        anim.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, whether gaining or losing, and each run adds four more
        // points to mPositionList before passing the list on.
        super.onWindowFocusChanged(hasFocus);
        initCirclePosition();
        // The three frames are treated as stacked rows of the stock pool frame's height h, with
        // centers at h/2, 3h/2 and 5h/2; for example, h = 200 gives 100, 300 and 500.
        int height = mFiveStarStockPool.getHeight();
        initPosition(mFiveStarStockPool, height/2);
        initPosition(mFiveStarFavorite, height*3/2);
        initPosition(mFivestarRecord, height*5/2);
        mDrawLineView.setList(mPositionList);
        mDrawLineView.invalidate();
    }

    private void initPosition(FrameLayout view, int top) {
        int[] view1Xy=new int[2];
        view.getLocationOnScreen(view1Xy);
        // X is the frame's left edge on screen plus 40, and y is the given row center plus 30; for
        // a screen x of 50 and top 300, the point is (90, 330).
        Point point = new Point(view1Xy[0]+40,top+30);
        mPositionList.add(point);
    }

    private void initCirclePosition() {
        int left = indrouceLayout.getWidth();
        int top = indrouceLayout.getHeight();
        // Uses a quarter of the width and half of the height of the intro layout, taken from the
        // layout's own size rather than its screen position; a 400 by 600 layout gives (100, 300).
        Point point = new Point(left/4,top/2);
        mPositionList.add(point);
    }
}
