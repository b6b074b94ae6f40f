/*
 * Acts as the single entry point of the SDK: it holds one object per feature area, each obtained
 * in the constructor and exposed through a getter. Callers set it up with init, which configures
 * the HTTP client with host, port and version and then calls start. start configures logging,
 * opens the global database and initializes every manager with the stored Context. stop tears down
 * the HTTP client and then each manager. The Context is the only state kept between calls.
 */
package com.sdk.facade;

import android.content.Context;

import com.sdk.helper.GlobalDbHelper;
import com.sdk.http.HttpClient;
import com.sdk.manager.CardManager;
import com.sdk.manager.CounterManager;
import com.sdk.manager.CustomerManager;
import com.sdk.manager.DataManager;
import com.sdk.manager.FileManager;
import com.sdk.manager.ImManager;
import com.sdk.manager.LoginManager;
import com.sdk.manager.MaterialManager;
import com.sdk.manager.ReportManager;
import com.sdk.manager.SpaceManager;
import com.sdk.manager.TaskManager;
import com.sdk.manager.TeamManager;
import com.sdk.manager.TianyanManager;
import com.sdk.manager.UpdateManager;
import com.sdk.manager.UserManager;
import com.sdk.manager.impl.CardManagerImpl;
import com.sdk.manager.impl.CounterManagerImpl;
import com.sdk.manager.impl.CustomerManagerImpl;
import com.sdk.manager.impl.DataManagerImpl;
import com.sdk.manager.impl.FileManagerImpl;
import com.sdk.manager.impl.ImManagerImpl;
import com.sdk.manager.impl.LoginManagerImpl;
import com.sdk.manager.impl.MaterialManagerImpl;
import com.sdk.manager.impl.ReportManagerImpl;
import com.sdk.manager.impl.SpaceManagerImpl;
import com.sdk.manager.impl.TaskManagerImpl;
import com.sdk.manager.impl.TeamManagerImpl;
import com.sdk.manager.impl.TianyanManagerImpl;
import com.sdk.manager.impl.UpdateManagerImpl;
import com.sdk.manager.impl.UserManagerImpl;
import com.sdk.utils.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoreService {
	
	private static final Logger logger = LoggerFactory.getLogger(CoreService.class);
	
	private HttpClient httpClient;
	
	private LoginManager loginManager;

	private TianyanManager tianyanManager;
	
	private UserManager userManager;
	
	private DataManager dataManager;
	
	private CustomerManager customerManager;
	
	private UpdateManager updateManager;
	
	private FileManager fileManager;
	
	private TeamManager teamManager;
	
	private CounterManager counterManager;
	
	private ImManager imManager;
	
	private CardManager cardManager;
	
	private ReportManager reportManager;
	
	private TaskManager taskManager;
	
	private SpaceManager spaceManager;
	
	private MaterialManager materialManager;
	
	/**
	 * Set by both init and start, and passed by initComponents to every manager, so it must be
	 * assigned before that call.
	 */
	private Context context;
	
	/**
	 * Created eagerly when the class loads, so the constructor runs before any Context exists; all
	 * Context-dependent setup is left to init or start.
	 */
	private static CoreService instance = new CoreService();
	
	public static CoreService getInstance() {
		return instance;
	}
	
	/**
	 * Only collects each component from its getInstance; none is initialized here, so getters
	 * called before init return objects that have not yet been given a Context.
	 */
	public CoreService() {
		this.httpClient = HttpClient.getInstance();
		this.loginManager = LoginManagerImpl.getInstance();
		this.userManager = UserManagerImpl.getInstance();
		this.dataManager = DataManagerImpl.getInstance();
		this.customerManager = CustomerManagerImpl.getInstance();
		this.updateManager = UpdateManagerImpl.getInstance();
		this.fileManager = FileManagerImpl.getInstance();
		this.counterManager = CounterManagerImpl.getInstance();
		this.imManager = ImManagerImpl.getInstance();
		this.tianyanManager = TianyanManagerImpl.getInstance();
		this.cardManager = CardManagerImpl.getInstance();
		this.reportManager = ReportManagerImpl.getInstance();
		this.taskManager = TaskManagerImpl.getInstance();
		this.teamManager = TeamManagerImpl.getInstance();
		this.spaceManager = SpaceManagerImpl.getInstance();
		this.materialManager = MaterialManagerImpl.getInstance();
	}
	
	/**
	 * Full setup path: the HTTP client gets its host, port and version before start runs, so it is
	 * already configured when any manager's init is called.
	 */
	public void init(Context context, String version, String host, int port) {
		
		this.context = context;
		
		httpClient.init(context, host, port, version);
		
		this.start(context, version);
	}
	
	/**
	 * Can be called on its own to skip HTTP setup, which is why it assigns the Context again
	 * instead of relying on init.
	 */
	public void start(Context context, String version) {
		LogUtil.configure();
		logger.debug("CoreService creating...");

		this.context = context;

		// The global database is opened before any manager's init runs.
		GlobalDbHelper.getInstance().init(this.context);

		initComponents(version);
	}
	
	/**
	 * Initializes managers one after another in a fixed order; if one throws, the managers after
	 * it are never initialized.
	 */
	private void initComponents(String version) {
		logger.debug("CoreService starting...");

		loginManager.init(this.context);
		userManager.init(this.context);
		dataManager.init(this.context);
		customerManager.init(this.context);
		updateManager.init(this.context);
		fileManager.init(this.context);
		counterManager.init(this.context);
		imManager.init(this.context);
		tianyanManager.init(this.context);
		cardManager.init(this.context);
		reportManager.init(this.context);
		taskManager.init(this.context);
		// Here context resolves to the field, since this method has no parameter of that name, so
		// these three get the same Context as the calls above.
		materialManager.init(context);
		teamManager.init(context);
		spaceManager.init(context);
	}

	/**
	 * Destroys the HTTP client first, then the managers in the same order they were initialized
	 * rather than in reverse; an exception from any destroy call leaves the later ones
	 * undestroyed.
	 */
	public void stop() {

		logger.debug("CoreService destroy...");

		this.httpClient.onDestroy();
		this.loginManager.destroy();
		this.userManager.destroy();
		this.dataManager.destroy();
		this.customerManager.destroy();
		this.updateManager.destroy();
		this.fileManager.destroy();
		this.counterManager.destroy();
		this.imManager.destroy();
		this.tianyanManager.destroy();
		this.cardManager.destroy();
		this.reportManager.destroy();
		this.taskManager.destroy();
		this.materialManager.destroy();
		this.teamManager.destroy();
		this.spaceManager.destroy();
	}
	
	/**
	 * Getters return the stored instances directly and do not check whether init has run.
	 */
	public LoginManager getLoginManager() {
		return loginManager;
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public TianyanManager getTianyanManager() {
		return tianyanManager;
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public CustomerManager getCustomerManager() {
		return customerManager;
	}

	public UpdateManager getUpdateManager() {
		return updateManager;
	}

	public FileManager getFileManager() {
		return fileManager;
	}
	
	public TeamManager getTeamManager() {
		return teamManager;
	}

	public CounterManager getCounterManager() {
		return counterManager;
	}

	public ImManager getImManager() {
		return imManager;
	}

	public CardManager getCardManager() {
		return cardManager;
	}

	public ReportManager getReportManager() {
		return reportManager;
	}

	public SpaceManager getSpaceManager() {
		return spaceManager;
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	public MaterialManager getMaterialManager() {
		return materialManager;
	}

	private void CoreService() {}
}
