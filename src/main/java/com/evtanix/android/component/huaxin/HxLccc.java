/*
 * Table page that requests a list of rows from the middleware, gets a StuffTableStruct back
 * through the dispatcher, and shows it in a draggable list with a header and a summary value.
 * request0 builds a request string with two controls and sends it under an instance id from the
 * dispatcher. receive passes each table message to TableHandler, which shows the summary, notifies
 * the DataListener and rebuilds the table model through setTableStruct. init, run from
 * onPageFinishInflate, must come before any message arrives, because it creates the handler, the
 * list and the header those steps use.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.Dispatcher;
import unnamed.DispatchOption;
import unnamed.PageComponent;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UiMessage;

/**
 * 理财产品的理财中心
 * 
 */
public class HxLccc extends ColumnDragableTableWeiTuo implements PageComponent,DispatchOption,AdapterView.OnItemClickListener{

	public TableHandler tableHandler;
	
	public int[] headIds;
	
	  public LinearLayout middle;
	
	public TextView valueText;

	public static final int HANDLER_LOGIN_FIRST = 2; 
	
	public static final int UPDATE_TABLE_DATA = 1;
	
	 public interface DataListener {
	        public void onDataReceived(String data);
	    }
	 
	public DataListener listener;
	
	
	public HxLccc(Context context) {
		this(context, null);
		
	}

	public HxLccc(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	/** 获取一个推送控件的实例Id号 */
	private int getInstanceId() {
		// Stays -1 when the dispatcher reports its queue full.
		int id = -1;
		try {
			id = Dispatcher.getInstanceId(HxLccc.this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	@Override
	public void onPageFinishInflate() {
		init();
		
	}
	
	private void init(){
		model = new TableModel();
		simpleListAdapter = new SimpleListAdapter();
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview_licai);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header_licai);
		header.setSortable(false);
		header.setMhandler(mHandler);

		tableHandler=new TableHandler();
		
		toast = getResources().getString(R.string.list_notice);
		loading = getResources().getString(R.string.list_loading);
		
		valueText=(TextView) findViewById(R.id.tv_value_licai);
		
		middle=(LinearLayout) findViewById(R.id.middle_licai);
		findViewById(R.id.top_licai).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap on the top area toggles the middle section; expanded being true means
				// the section is hidden.
				if(expanded){
					expanded=false;
					middle.setVisibility(View.VISIBLE);
				}else{
					expanded=true;
					middle.setVisibility(View.GONE);
				}
				
			}
		});
		setBackgroundColor(ThemeManager.getColor(this.getContext(), R.color.global_bg));
		
	}

	public boolean expanded=false;
	
	public class TableHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case UPDATE_TABLE_DATA:
				if (message.obj instanceof StuffTableStruct){
					StuffTableStruct dataModel = (StuffTableStruct) message.obj;
					// The value under extra-data key 34057 becomes the summary text and is also
					// passed to the listener; string concatenation turns a null into "null"
					// instead of throwing.
					String result="" + dataModel.getExtData(34057);
					result=StringUtil.format(result);
					 	valueText.setText(result);
					if(listener!=null){
						listener.onDataReceived(result);
					}
					setTableStruct(dataModel);}
				break;
			case HANDLER_LOGIN_FIRST:
				ToastUtil.makeText(getContext(), getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			        break;
			default:
				break;
			}
		}
	}
	
	private void setTableStruct(StuffTableStruct stuffTableStruct) {
		if (stuffTableStruct == null)
			return;
		int row = stuffTableStruct.getRow();
		int col = stuffTableStruct.getCol();
    	String[] tableHead=stuffTableStruct.getTableHead();
    	int[] tableHeadId=stuffTableStruct.getTableHeadId();
    	if(tableHeadId==null)
    		return;
    	// The header ids passed to the header view are all -1, whatever the table's own ids are.
    	this.headIds=new int[tableHeadId.length];
    	for (int i = 0; i < tableHeadId.length; i++) {
			headIds[i]=-1;
		}
		String[] ids = null;
		int[] colors = null;
		// The grid is indexed [row][column]; a column whose data or colours are missing keeps null
		// text and colour 0.
		int[][] gridColors = new int[row][col];
		String[][] gridContents = new String[row][col];
		if (row < 0){
			return;
		}
		for(int i=0;i<col && i<col;i++){
			ids=stuffTableStruct.getData(tableHeadId[i]);
			colors=stuffTableStruct.getDataColor(tableHeadId[i]);
			if(ids==null || colors==null){
				continue;
			}
			for(int j=0;j<row;j++){
				// Value j of each column becomes row j: for 3 rows and 2 columns, column 1's data
				// fills gridContents[0..2][1].
				gridContents[j][i]=ids[j];
				gridColors[j][i]=colors[j];
			}
		}
		
		
		// A new model replaces the old one in both the adapter and the field, always starting at
		// index 0 with totalSize equal to the row count.
		final TableModel _model=new TableModel();
		_model.ids=tableHeadId;
		_model.rows=row;
		_model.cols=col;
		_model.values=gridContents;
		_model.colors=gridColors;
		_model.headers=tableHead;
		_model.totalSize=row;
		_model.startIndex=0;//start
			
		simpleListAdapter.setModel(_model);
        model=_model;
		
		
		// The header and list refresh are posted to mHandler, so they run after the model swap on
		// that handler's thread.
		mHandler.post(new Runnable(){

			public void run(){
				header.setModel(_model);
				header.setValues(_model.headers, headIds);
				listview.setListHeader(header);
				if (simpleListAdapter != null) {
					simpleListAdapter.notifyDataSetChanged();
				}
			}
			
		});
		
		
		// An empty result still installs the empty model, then shows a long toast on the view's
		// thread.
		if(row==0 ||col==0){
			HxLccc.this.post(new Runnable() {
			
				@Override
				public void run() {
					Toast.makeText(getContext(), getResources().getString(R.string.no_record_return), Toast.LENGTH_LONG).show();
					
				}
			});
			}
	}
	
	  /**
     * 释放控件占用的一些资源 
     */
    @Override
    public void onRemove() { 
        // Pairs with Dispatcher.getInstanceId in getInstanceId.
        Dispatcher.removeInstance(this);
    }

	@Override
	public void parseRuntimeParam(ActionData arg0) {
	}

	@Override
	public void request() {
		
	}
	
/**
 * Request string format: with beginCount 0 and count 20, request0 sends "ctrlcount=2", then
 * control 36694 with value 0 and control 36695 with value 20, each on its own line.
 */
public static final String CTRL_PREFIX="ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=";
public static final String CTRL_SUFFIX="\nctrlid_1=36695\nctrlvalue_1=";
	
	public void request0() {
	 String notify = "";
	 int beginCount=0;
	 int count=20;
	 notify=CTRL_PREFIX+beginCount+CTRL_SUFFIX+count;
	 
     final int id = getInstanceId();
     
     MiddlewareProxy.request(3705, 21701, id, notify);
	}
	
	
	@Override
	public void receive(final UiMessage message) {
        // Only table structs are forwarded; other messages are dropped.
        if(message instanceof StuffTableStruct) {
        			 Message msg=new Message();
	        		msg.what=UPDATE_TABLE_DATA;
	            	msg.obj=message;
	            	tableHandler.sendMessage(msg);
        } 
        
	}
	
	  @Override
	    public int OnNotifyProcess(String arg0) {
	
	        return 0;
	    }

	  
	    @Override
		public void checkLoadMore() {
			if (model == null) {
				return;
			}
			int first = this.listview.getFirstVisiblePosition();
			int last = this.listview.getLastVisiblePosition();
			// The check fires when the visible range leaves the loaded window: with startIndex 0
			// and 20 rows, a last visible position of 20 triggers it; setTableStruct returns at
			// once for null, so only mBusy changes.
			if (first < model.startIndex
					|| last >= model.startIndex + model.rows && model.rows > 0) {
				mBusy = true;
				this.setTableStruct(null);
			}
		}
	  
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent,
				android.view.View view, int position, long id) {
			
			
			
		}

		public void registerOnLister(DataListener listener) {
	        // A null listener is ignored, so an earlier one stays in place.
	        if (listener != null)
	            this.listener = listener;
	    }

	    @Override
	    public void onForeground() {
	    }

	    @Override
	    public void onBackground() {
	    }

		@Override
		public void onActivity() {
		}
		  @Override
		    public void lock() {
		    	
		    }

		    @Override
		    public void unlock() {
		    	
		    }

}
