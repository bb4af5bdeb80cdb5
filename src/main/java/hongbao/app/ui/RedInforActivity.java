/*
 * Shows the details of one red packet. initView wires the views, then fetches the packet whose id
 * is stored in AppConfig, parses the first advertising entry into the RedInfor bean, and fills the
 * header texts and the picture pages of a ViewPager. One onClick dispatcher handles phone, WeChat,
 * map, link, comment, paging and favourites actions; screens it opens receive their values through
 * static AppConfig fields set just before the intent starts. A timer started in initView shows
 * AppConfig.addmoney with a sound ten seconds later and fades it out over the next ten; mDestroyed
 * stops that work after onDestroy.
 */
package hongbao.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.AppConfig;
import hongbao.app.AppContext;
import hongbao.app.R;
import hongbao.app.api.ApiHttpClient;
import hongbao.app.api.ApiResponse;
import hongbao.app.api.remote.HongbaoApi;
import hongbao.app.base.BaseActivity;
import hongbao.app.bean.CollectionData;
import hongbao.app.bean.Collectionitem;
import hongbao.app.bean.RedInfor;
import hongbao.app.util.Collection;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.TLog;
import hongbao.app.util.UIHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedInforActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	protected static final String TAG = RedInforActivity.class.getSimpleName();
	/**
	 * The generated RedInforActivity$$ViewInjector assigns these public fields directly, so each
	 * id here must match the one used there.
	 */
	@InjectView(R.id.telphone2) public ImageView telphone2;
	@InjectView(R.id.weixins_layout) public  RelativeLayout weixinslayout;
	@InjectView(R.id.telphone) public TextView  telphone;
	@InjectView(R.id.left_but) public  ImageView leftbut;
	@InjectView(R.id.gift_layout) public  LinearLayout giflayout;
	@InjectView(R.id.redinfor_address) public TextView address;
	@InjectView(R.id.saysay) public  LinearLayout saylayout;
	@InjectView(R.id.infor_layout) public LinearLayout inforlayout;
	@InjectView(R.id.redinfor_name) public  TextView name;
	@InjectView(R.id.redpackage_tel) public  RelativeLayout redpackagetel;
	@InjectView(R.id.redpackage_tel4) public  RelativeLayout weixinlayout;
	@InjectView(R.id.redpagecollection) public  LinearLayout redpagecollectionlayout;
	@InjectView(R.id.viewPager) public  ViewPager viewPager;
	@InjectView(R.id.telphone1) public  TextView telphone1;
	@InjectView(R.id.redpackage_tel1) public  RelativeLayout mmaplayout;
	@InjectView(R.id.weixin) public  TextView weixin;
	@InjectView(R.id.weixins_image) public  ImageView weixinsimage;
	@InjectView(R.id.money) public TextView addmoney;
	@InjectView(R.id.right_but) public  ImageView rightbut;
	/**
	 * Assigned only when showCollectDialog builds its dialog.
	 */
	private ListView m_list;
	private CollectionAdapter mCollectionAdapter;
	/**
	 * Set to this in initView; the dialogs and intents below use it, so they must not run before
	 * initView.
	 */
	private  Context mContext;
	/**
	 * Created in initView, reused by every playMusic call, and released in onDestroy.
	 */
	private MediaPlayer mMediaPlayer=null; 
	private MyAdapter mMyAdapter;
	private LayoutInflater  inflater;
	/**
	 * Link of the first advertising entry, copied to AppConfig.murl on an infor_layout click. It
	 * stays empty until a load succeeds.
	 */
	private  String mlink="";
	/**
	 * Pager pages. SetData replaces this list with one inflated page per picture, and MyAdapter
	 * reads the field, so the new list takes effect.
	 */
	private List<View> views = new ArrayList<View>();
	private List<String> murl = new ArrayList<String>();
	private  String packetId="";
	/**
	 * Holds the parsed first advertising entry plus its pictures and captions, which are appended
	 * in matching order.
	 */
	private RedInfor mRedInfor=new RedInfor();
	/**
	 * Relative image path that SetData appends to ApiHttpClient.API_URL for weixinsimage.
	 */
	private  String picsurl="";
	/**
	 * First picture of the first advertising entry; saved as the icon of a favourite.
	 */
	private String miconurl="";
	private boolean mDestroyed=false;
	private  int mindex=0;
	/**
	 * businessid and advertisingid come from the load response and are sent by handlegift; both
	 * stay empty until a load succeeds.
	 */
	private  String businessid="";
	private  String advertisingid="";
	@Override
	protected int getLayoutId() {
		return R.layout.redpackageinfor;
	}
	
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	
	
	@Override
	protected int getActionBarTitle() {
		return R.string.getredpackage;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set before removing the callback so a runnable already running or queued on mFadeMoneyHandler
		// sees the flag and does nothing.
		mDestroyed=true;
		// Only the first timer is cancelled; mFadeMoney on mFadeMoneyHandler may still fire, which is why
		// both runnables check mDestroyed.
		mShowMoneyHandler.removeCallbacks(mShowMoney);
		mMediaPlayer.release();
	}
	
	
	/**
	 * Single dispatcher for the views that initView registers with this. giflayout has its own
	 * listener and never reaches this method.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();		
		switch (id) {
		case R.id.telphone2:
			 showTelDialog();
			break;
		case R.id.telphone1:
			 showTelDialog();
			break;
		// weixins_layout toggles: tapping it hides it, and tapping the redpackage_tel4 row shows
		// it again.
		case R.id.weixins_layout:
			weixinslayout.setVisibility(View.GONE);
			break;
		case R.id.redpackage_tel4:
			weixinslayout.setVisibility(View.VISIBLE);
			break;
		// A packet that is already a favourite only gets a toast; otherwise a dialog lets the user
		// pick a group.
		case R.id.redpagecollection:
			if(Collection.getInstance().Isexists(packetId)){
				AppContext.showToast("已收藏过");
			}
			else{
			 showCollectDialog();
			}
			break;
		// Moves one page back and stops at page 0. The right_but case moves forward and stops at
		// getCount()-1; with 3 pages, a tap at index 2 does nothing.
		case R.id.left_but:
			 mindex=viewPager.getCurrentItem();
			 if(mindex>0)
				 viewPager.setCurrentItem(mindex-1);
			break;
		case R.id.right_but:
			mindex=viewPager.getCurrentItem();
			 if(mindex<mMyAdapter.getCount()-1)
				 viewPager.setCurrentItem(mindex+1);
			break;
		// The map screen takes its location from the static AppConfig fields, so they are written
		// before the intent starts. The redpackage_tel1 case does the same.
		case R.id.redinfor_address:
			AppConfig.address=mRedInfor.getAddress();
			AppConfig.longitude=mRedInfor.getLongitude();
			AppConfig.latitude=mRedInfor.getLatitude();   
			 Intent intent = new Intent(mContext, MapActivity.class); 
			 mContext.startActivity(intent);  
			break;
		case R.id.redpackage_tel1:
			 AppConfig.address=mRedInfor.getAddress();
			 AppConfig.longitude=mRedInfor.getLongitude();
			 AppConfig.latitude=mRedInfor.getLatitude();
			 Intent intent1 = new Intent(mContext, MapActivity.class); 
			 mContext.startActivity(intent1); 
			break;
		case R.id.infor_layout:
			AppConfig.murl=mlink;
			 UIHelper.showAddInfor(this);
			break;
		case R.id.saysay:
			AppConfig.mbusinessId=businessid;
            final Intent intent2 = new Intent(mContext, SayActivity.class);
            startActivity(intent2);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Sends the stored user token and packetId; a wait dialog covers the request. The callbacks
	 * update views and fields directly. Only advertising element 0 is read: its pictures, contact
	 * fields and location go into mRedInfor, and the loop then breaks. A response with three
	 * entries therefore still shows one company.
	 */
	private void loadRedEnvelopeInfor() {
        showWaitDialog(R.string.progress_login);
       
        HongbaoApi.getRedEnvelopeInfor(AppContext.getInstance().getProperty("user.token"),packetId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            	 ApiResponse response = new ApiResponse(new String(responseBody));
                if (response.isOk()) {
                	TLog.log(TAG, response.getData().toString());
                    try {
                        JSONObject json  = new JSONObject(response.getData().toString());
                        // Only the business id is kept from this object; handlegift and the saysay
                        // click use it.
                        JSONObject json2=json.getJSONObject("business");
                        businessid=json2.getString("id");
                        JSONArray  arry=json.getJSONArray("advertising");
                        // An empty advertising array leaves mRedInfor as it was, and SetData still
                        // runs, producing no pages.
                        for (int i = 0; i < arry.length(); i++) {
                            JSONObject advertising = arry.optJSONObject(i);
                            if(i==0){            	
                             JSONArray pictures=advertising.getJSONArray("pics");
                             // Each picture and its description are appended together, so position
                             // n in the pager gets picture n and caption n.
                             for(int j=0;j<pictures.length();j++){
                            	JSONObject picture = pictures.optJSONObject(j); 
                            	String pic=picture.getString("pic");
                            	String title=picture.getString("description");
                            	 mRedInfor.addPic(pic);
            					 mRedInfor.addPicText(title);
            					 if(j==0){
            						 miconurl=pic;
            					 }
                             }
                         String company = advertising.getString("title");
                         String address =advertising.getString("address");
                         String tel =advertising.getString("tel");
                         // The weixin value is stored in the bean's email slot, and SetData shows
                         // it on the WeChat line.
                         String email =advertising.getString("weixin");
                         String coupon_startTime =advertising.getString("coupon_startTime");
                         String coupon_endTime =advertising.getString("coupon_endTime");
                         String longitude =advertising.getString("longitude");
                         String latitude =advertising.getString("latitude");
                         String id =advertising.getString("id");
                         advertisingid=advertising.getString("id");
                         mlink=advertising.getString("link");
                         String storeId =advertising.getString("storeId");
                         picsurl=advertising.getString("pic");

                         mRedInfor.setCompany(company);
                         mRedInfor.setAddress(address);
                         mRedInfor.setTel(tel);
                         mRedInfor.setEmail(email);
                         mRedInfor.setCoupon_endTime(coupon_endTime);
                         mRedInfor.setCoupon_startTime(coupon_startTime);
                         mRedInfor.setId(id);
                         mRedInfor.setStoreId(storeId);
                         mRedInfor.setLatitude(latitude);
                         mRedInfor.setLongitude(longitude);
                         break;
                            }
                        } 
                        // Reached only when every key parsed; a JSONException above skips SetData
                        // and leaves the views empty.
                        SetData();
                        hideWaitDialog();

                    } catch (JSONException e) {
                        // Any missing or wrongly typed JSON key lands here; the login stays.
                        e.printStackTrace();
                        hideWaitDialog();
                    }
                } else {
                    hideWaitDialog();
                    AppContext.showToast(response.getMessage());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure only clears the dialog and shows a generic tip; the page
                // keeps its empty views.
                hideWaitDialog();
                AppContext.showToast(R.string.tip_login_error);
            }
        });
    }

	@Override
	public void initView() {
		mLeft_text.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.INVISIBLE);
		 mContext   =   this;
		 mMediaPlayer = new MediaPlayer();
		telphone2.setOnClickListener(this);
		telphone1.setOnClickListener(this);
		weixinlayout.setOnClickListener(this);
		weixinslayout.setOnClickListener(this);
		redpagecollectionlayout.setOnClickListener(this);
		leftbut.setOnClickListener(this);
		rightbut.setOnClickListener(this);
		address.setOnClickListener(this);
		inforlayout.setOnClickListener(this);
		saylayout.setOnClickListener(this);
        // Must be set before loadRedEnvelopeInfor, which sends packetId.
        packetId=AppConfig.mpacketId;
		// The adapter and inflater must exist before loadRedEnvelopeInfor, because SetData
		// inflates pages and notifies mMyAdapter.
		mMyAdapter=new MyAdapter();
		inflater =getLayoutInflater(); 
		// Keeps up to 3 pages on each side of the current one attached, so nearby pages are not
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(10);
		viewPager.setAdapter(mMyAdapter);
		viewPager.setOnPageChangeListener(this);
		giflayout.setOnClickListener(new View.OnClickListener()
		{
		  public void onClick(View v)
		  {
			  AppContext.showToast("暂未开通");
		  }
		});
		mmaplayout.setOnClickListener(this);
		// The load and the 10 s money timer start together, so the timer does not wait for the
		// response.
		loadRedEnvelopeInfor();
		mShowMoneyHandler.postDelayed(mShowMoney, 10000);
	}

	@Override
	public void initData() {
	}

	/**
	 * Redraws the pager when the scroll state changes, which repaints pages near the margins set
	 * in initView.
	 */
	public void onPageScrollStateChanged(int state) {
		if(viewPager!=null)
			viewPager.invalidate();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
	}  
   /**
    * Pages are the views already built in views. instantiateItem binds the picture and caption for
    * a position each time it attaches a view, and returns the view itself, so isViewFromObject
    * compares by identity.
    */
   class MyAdapter  extends PagerAdapter {  
		  
        @Override  
        public int getCount() {  
           return views.size();//返回要滑动的VIew的个数  
       }  
       
       
       @Override  
       public boolean isViewFromObject(View view, Object obj) {  
           return view == obj;  
       }  
       
       
       @Override  
       public void destroyItem(ViewGroup container, int position, Object object) {  
          //从当前container中删除指定位置（position）的View;  
          container.removeView((View)object);  
       }  
       
       
       @Override  
       public Object instantiateItem(ViewGroup container, int position) {  
    	// position indexes views, getPicTexts and getPics alike; SetData builds exactly one view
    	// per picture, so the three lists line up.
    	View view=views.get(position); 
    	ImageView  imgs=view.findViewById(R.id.icon);
    	TextView title=view.findViewById(R.id.des);
    	imgs.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	title.setText(mRedInfor.getPicTexts().get(position));
    	// Picture paths are relative and get the API base prepended; R.drawable.img is passed
    	// through the image options.
    	ImageLoader.getInstance().displayImage(ApiHttpClient.API_URL+mRedInfor.getPics().get(position), imgs,ImageLoaderUtils.createOptions(R.drawable.img));
        container.addView(view);
		return views.get(position);     
       }  
		  
		 
	}  
   /**
    * Fills the header texts from mRedInfor and rebuilds the page list. The loop runs from 1 to the
    * picture count, so 4 pictures give 4 pages.
    */
   private  void SetData(){
	   ImageLoader.getInstance().displayImage(ApiHttpClient.API_URL+picsurl, weixinsimage,ImageLoaderUtils.createOptions(R.drawable.qr_code3)); 
       name.setText(mRedInfor.getCompany());
       address.setText("地址： "+mRedInfor.getAddress());
       weixin.setText("微信： "+mRedInfor.getEmail());
       telphone.setText("电话： "+mRedInfor.getTel());
       views = new ArrayList<View>();
	   for(int i=1;i<=mRedInfor.getPics().size();i++)
	   {    
			  View  view =inflater.inflate(R.layout.redinforitem, null);           
			  views.add(         
			      view  
			      );  		
		} 
	   // Tells the pager to call getCount again, which now returns the new list size.
	   mMyAdapter.notifyDataSetChanged();
   }
	private void callTel()
	{
     String number = mRedInfor.getTel(); 
     // ACTION_CALL dials the number immediately rather than opening the dialer, which on Android
     // needs the CALL_PHONE permission.
     Intent  intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number)); 
     startActivity(intent);
	}
	/**
	 * Posts mFadeMoney 5 s after the amount appears.
	 */
	Handler mFadeMoneyHandler =   new Handler();
	Runnable mFadeMoney=new Runnable(){
		@Override
		public void run() {
			if(!mDestroyed&&AppConfig.addmoney.length()>0)
				setMoneyAnimation();
		}
	};
	Handler mShowMoneyHandler =   new Handler();
	/**
	 * Runs once, 10 s after initView. It shows the amount, plays get.wav and queues the fade,
	 * which starts at 15 s and lasts 5 s, so the text is gone at about 20 s. An empty
	 * AppConfig.addmoney skips all of this.
	 */
	Runnable mShowMoney=new Runnable(){
		@Override
		public void run() {
			if(!mDestroyed&&AppConfig.addmoney.length()>0)
			{
				addmoney.setText("+  "+AppConfig.addmoney);
				addmoney.setVisibility(View.VISIBLE);
				playMusic("get.wav");
				mFadeMoneyHandler.postDelayed(mFadeMoney, 5000);
			}
		}
		
	};
	
    /**
     * Fades the amount from full opacity to none over 5000 ms. Setting the view to GONE when the
     * animation ends keeps it hidden afterwards.
     */
    private void setMoneyAnimation(){
    	AlphaAnimation aa = new AlphaAnimation(1, 0); 
    	aa.setDuration(5000); 
    	addmoney.startAnimation(aa);
    	 aa.setAnimationListener( new Animation.AnimationListener()   {   
             @Override   
             public void onAnimationEnd(Animation animation)   {   
            	   addmoney.setVisibility(View.GONE); 
             }     
             @Override   
             public void onAnimationRepeat(Animation animation)   {   
             }     
             @Override   
             public void onAnimationStart(Animation animation)   {   
             }   
         });  
    	
    }
	   /**
	    * The dialog is shown first and its window content replaced afterwards, so the collection
	    * layout takes the place of the default alert layout. Its list shows the favourite groups,
	    * and new_layout opens CreateCollectActivity to make a new one.
	    */
	   public  void showCollectDialog()
	   {
			AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
			final AlertDialog alert=builder.create();
			alert.show();				
			Window window=alert.getWindow();
			window.setContentView(R.layout.collection);
			LinearLayout  mnewlayout=window.findViewById(R.id.new_layout);
			Button bcancle=window.findViewById(R.id.btn_login);  
			bcancle.setOnClickListener(new View.OnClickListener()
			{
			  public void onClick(View v)
			  {
				  alert.dismiss();
			  }
			});
			
			mnewlayout.setOnClickListener(new View.OnClickListener()
			{
			  public void onClick(View v)
			  {
            	 Intent   intent=new Intent(RedInforActivity.this.mContext,CreateCollectActivity.class);
            	 RedInforActivity.this.mContext.startActivity(intent);
				  alert.dismiss();
			  }
			});
			 
			m_list=window.findViewById(R.id.collection_list);
            // When Collection.GetData() returns null, the list gets no adapter and stays empty,
            // but the item listener below is still set.
            if(Collection.GetData()!=null)
            {
			List<CollectionData> collectionDatalist=Collection.GetData().getCollectionDatalist();
			mCollectionAdapter =new CollectionAdapter(mContext,collectionDatalist);
			m_list.setAdapter(mCollectionAdapter);
            }
			m_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The tapped position selects the group. The saved item holds packetId, the
					// first picture and the company name, and SaveData persists the change before
					// the toast.
					Collectionitem  temp=new Collectionitem();
					temp.setId(packetId);
					temp.setIcon(miconurl);
					temp.setName(mRedInfor.getCompany());
					Collection.getInstance().AddCollectionData(position, temp);
					Collection.getInstance().SaveData();
					AppContext.showToast("收藏成功");	
					  alert.dismiss();
 
				}
				 
			});
			
	   }
	   /**
	    * Shows the stored number. Call dials it through callTel and then closes the dialog; cancel
	    * only closes it.
	    */
	   public  void showTelDialog()
	   {
		   AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
	      final AlertDialog alert=builder.create();
			alert.show();				
			Window window=alert.getWindow();
			window.setContentView(R.layout.tel);
			TextView mtel=window.findViewById(R.id.tel_text);
			mtel.setText(mRedInfor.getTel());
			Button bcancle=window.findViewById(R.id.tel_cancle);  
			bcancle.setOnClickListener(new View.OnClickListener()
			{
			  public void onClick(View v)
			  {
				  alert.dismiss();
			  }
			});	
			Button call=window.findViewById(R.id.tel_call);  
			call.setOnClickListener(new View.OnClickListener()
			{
			  public void onClick(View v)
			  {
				  callTel();
				  alert.dismiss();
			  }
			});	
			
	   }
		 /**
		  * Lists the favourite groups by name for showCollectDialog. getItem and getItemId both
		  * return the position, so item clicks identify a group only by its index.
		  */
		 class CollectionAdapter extends BaseAdapter {
			 public Context mContext;
			 private  List<CollectionData> mList;
			private LayoutInflater inflater;
			protected boolean   bShowLogo    = true;

			public CollectionAdapter(Context context,List<CollectionData> mList)
			{
				this.mList = mList;
				mContext = context;
				inflater = LayoutInflater.from(mContext);
			}

			public int getCount() {
				return mList.size();
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}
			/**
			 * Resets bShowLogo to true before each refresh; no code here sets it to false.
			 */
			public void  notifyDataSetChanged ()
			{
				bShowLogo = true;
				super.notifyDataSetChanged();
			}
			public boolean isShowLogo() {
				return bShowLogo;
			}
			/**
			 * Reuses rows through a ViewHolder stored as the view tag. Only mname is filled, so
			 * mlayout and micon stay null.
			 */
			public View getView(int position, View view, ViewGroup parent) {
				ViewHolder viewHolder = null;
				if (view == null) {
					viewHolder = new ViewHolder();
					view = inflater.inflate(R.layout.collectionitem, null);
					viewHolder.mname=view.findViewById(R.id.collectionname);
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}
				CollectionData bean = mList.get(position);

				viewHolder.mname.setText(bean.getName());
				return view;
			}

			class ViewHolder {
				TextView mname;
				RelativeLayout mlayout;
				ImageView micon;
			}
		 }
		 
	    /**
	     * stop and reset bring the shared player back to a state where a new asset can be loaded.
	     * An IOException, IllegalArgumentException or SecurityException while opening or loading
	     * is ignored, and no sound plays.
	     */
	    public void playMusic(String files) {   
	    	this.mMediaPlayer.stop();
	        try {   
	        	this.mMediaPlayer.reset();   
	            AssetManager am = AppContext.getInstance().getAssets();
	            //关联音频文件   
	            AssetFileDescriptor fileDescriptor = am.openFd(files);  
	           this.mMediaPlayer.setDataSource(
	            		fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());   
	           // MediaPlayer keeps its own reference after setDataSource, so the asset descriptor
	           // can be closed before prepare.
	           fileDescriptor.close();
	           // 播放
	           this.mMediaPlayer.prepare();  
	           this.mMediaPlayer.start();  
	         } catch (IOException e){  
	       }   
	      catch (IllegalArgumentException e){  
	     }   
	       catch (SecurityException e){  
	    }  
	    } 
	    
	    /**
	     * Shows the company and the validity span, built from the first space-separated token of
	     * each coupon time: start "A B" and end "C D" give "A-C". Tapping the status text closes
	     * the dialog and claims the coupon through handlegift.
	     */
	    public  void showGiftDialog()
		   {
			   AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		      final AlertDialog alert=builder.create();
				alert.show();				
				Window window=alert.getWindow();
				window.setContentView(R.layout.gift_dialog);
				TextView company=window.findViewById(R.id.gift_company);
				company.setText(mRedInfor.getCompany());
				TextView gifttime=window.findViewById(R.id.gift_time);
				String[]  start=mRedInfor.getCoupon_startTime().split(" ");
				String[]  end=mRedInfor.getCoupon_endTime().split(" ");
				gifttime.setText(start[0]+"-"+end[0]);
				TextView giftstatus=window.findViewById(R.id.gift_status);  
				giftstatus.setOnClickListener(new View.OnClickListener()
				{
				  public void onClick(View v)
				  {
					  alert.dismiss();
					  handlegift();
				  }
				});
				
		   }
	    
	    /**
	     * Claims the coupon with the user token and the ids saved by loadRedEnvelopeInfor.
	     * Success, an error message from the server and a transport failure each clear the wait
	     * dialog and show a toast.
	     */
	    private void handlegift() {
	        showWaitDialog(R.string.progress_gift);
	       
	        HongbaoApi.addCoupon(AppContext.getInstance().getProperty("user.token"),businessid,advertisingid, new AsyncHttpResponseHandler() {
	            @Override
	            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	            	 ApiResponse response = new ApiResponse(new String(responseBody));
	                if (response.isOk()) {
	                    hideWaitDialog();
	                    AppContext.showToast("领取成功！");
	                } else {
	                    hideWaitDialog();
	                    AppContext.showToast(response.getMessage());
	                }
	            }
	            @Override
	            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	                hideWaitDialog();
	                AppContext.showToast(R.string.tip_login_error);
	            }
	        });
	    }
}
