/*
 * Wires the app's object graph with Dagger: it builds long-lived services once per component and
 * hands per-screen presenters to the activities, fragments and the App that ask for them.
 * initialize fills a chain of providers in which Firebase, Gson, Retrofit, the Room-style
 * AppDatabase, UsersManager and one ConversationsRepository are memoized through DoubleCheck, so
 * each exists once per DaggerAppComponent. Four inner subcomponents (database, chat,
 * conversations, session) are non-static classes that read those outer providers, so every screen
 * shares the same UsersManager, Firebase handles and database. Presenters and the use cases and
 * repositories under them are built anew on every inject call, by direct constructors or by module
 * methods. The App gets a dispatching injector whose only entry creates the database subcomponent
 * for ChatActivity.
 */
package com.zalletor.datingapps.di.app;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.zalletor.datingapps.App;
import com.zalletor.datingapps.App_MembersInjector;
import com.zalletor.datingapps.db.AppDatabase;
import com.zalletor.datingapps.db.DBMessageDao;
import com.zalletor.datingapps.di.chat.ChatComponent;
import com.zalletor.datingapps.di.chat.ChatModule;
import com.zalletor.datingapps.di.chat.ChatModule_GetChatDataSourceImplFactory;
import com.zalletor.datingapps.di.chat.ChatModule_GetChatRepositoryFactory;
import com.zalletor.datingapps.di.chat.ChatModule_GetGetConversationMessagesFactory;
import com.zalletor.datingapps.di.chat.ChatModule_GetSendMessageFactory;
import com.zalletor.datingapps.di.conversations.ConversationsComponent;
import com.zalletor.datingapps.di.conversations.ConversationsModule;
import com.zalletor.datingapps.di.conversations.ConversationsModule_GetConversationDataSourceImplementationFactory;
import com.zalletor.datingapps.di.conversations.ConversationsModule_GetConversationRepositoryFactory;
import com.zalletor.datingapps.di.conversations.ConversationsModule_GetGetConversationsFactory;
import com.zalletor.datingapps.di.db.DatabaseSubComponent;
import com.zalletor.datingapps.di.firebase.FirebaseModule;
import com.zalletor.datingapps.di.firebase.FirebaseModule_GetFirebaseAuthFactory;
import com.zalletor.datingapps.di.firebase.FirebaseModule_GetFirebaseDatabaseFactory;
import com.zalletor.datingapps.di.net.NetModule;
import com.zalletor.datingapps.di.net.NetModule_ProvideGsonFactory;
import com.zalletor.datingapps.di.net.NetModule_ProvideRetrofitFactory;
import com.zalletor.datingapps.di.net.UsersModule;
import com.zalletor.datingapps.di.session.SessionComponent;
import com.zalletor.datingapps.di.session.SessionModule;
import com.zalletor.datingapps.di.session.SessionModule_GetAcceptContactFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetAddUpdateContactFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetBlockContactFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetCheckAndCreateChanelFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetCheckBlockContactFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetCheckExistContactFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetCheckUpdateProfileFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetCreateTagFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetDeleteContactFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetDeleteRequestFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetDeleteTagFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetDeleteUserFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetGetBlockedUsersFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetGetCurrentLocationFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetGetGlobalByUserFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetGetInteredUsersFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetGetNearByUserFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetGetRequestsFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetGetUsersLikeMeFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetGetVisitorUsersFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetRegisterFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetRegisterFbFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetReportUserFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetSearchTagsFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetSessionDataSourceImplementationFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetSessionRepositoryFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetSignInFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetSignOutFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetUpdateDislikeUserFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetUpdateLikeUserFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetUpdateLocationFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetUpdateProfileFactory;
import com.zalletor.datingapps.di.session.SessionModule_GetUpdateSettingFactory;
import com.zalletor.datingapps.fragments.ContactsFragment;
import com.zalletor.datingapps.fragments.ContactsFragment_MembersInjector;
import com.zalletor.datingapps.fragments.InterestFragment;
import com.zalletor.datingapps.fragments.InterestFragment_MembersInjector;
import com.zalletor.datingapps.fragments.MeetFragment;
import com.zalletor.datingapps.fragments.MeetFragment_MembersInjector;
import com.zalletor.datingapps.fragments.MessagesFragment;
import com.zalletor.datingapps.fragments.MessagesFragment_MembersInjector;
import com.zalletor.datingapps.fragments.NotificationFragment;
import com.zalletor.datingapps.fragments.NotificationFragment_MembersInjector;
import com.zalletor.datingapps.fragments.ProfileFragment;
import com.zalletor.datingapps.fragments.ProfileFragment_MembersInjector;
import com.zalletor.datingapps.fragments.UsersFragment;
import com.zalletor.datingapps.fragments.UsersFragment_MembersInjector;
import com.zalletor.datingapps.fragments.UsersLikedFragment;
import com.zalletor.datingapps.fragments.UsersLikedFragment_MembersInjector;
import com.zalletor.datingapps.interactors.AcceptContact;
import com.zalletor.datingapps.interactors.AddUpdateContact;
import com.zalletor.datingapps.interactors.BlockContact;
import com.zalletor.datingapps.interactors.ChatBlockContact;
import com.zalletor.datingapps.interactors.ChatCheckBlockContact;
import com.zalletor.datingapps.interactors.CheckAndCreateChanel;
import com.zalletor.datingapps.interactors.CheckAndCreateConversionChanel;
import com.zalletor.datingapps.interactors.CheckBlockContact;
import com.zalletor.datingapps.interactors.CheckExistContact;
import com.zalletor.datingapps.interactors.CheckUpdateProfile;
import com.zalletor.datingapps.interactors.CreateTag;
import com.zalletor.datingapps.interactors.DeleteContact;
import com.zalletor.datingapps.interactors.DeleteConversation;
import com.zalletor.datingapps.interactors.DeleteMessages;
import com.zalletor.datingapps.interactors.DeleteRequest;
import com.zalletor.datingapps.interactors.DeleteTag;
import com.zalletor.datingapps.interactors.DeleteUser;
import com.zalletor.datingapps.interactors.GetBlockedUsers;
import com.zalletor.datingapps.interactors.GetContacts;
import com.zalletor.datingapps.interactors.GetConversationMessages;
import com.zalletor.datingapps.interactors.GetConversations;
import com.zalletor.datingapps.interactors.GetCurrentLocation;
import com.zalletor.datingapps.interactors.GetGlobalByUser;
import com.zalletor.datingapps.interactors.GetInteredUsers;
import com.zalletor.datingapps.interactors.GetNearByUser;
import com.zalletor.datingapps.interactors.GetRequests;
import com.zalletor.datingapps.interactors.GetUserById;
import com.zalletor.datingapps.interactors.GetUserDetailByUserId;
import com.zalletor.datingapps.interactors.GetUsersLikeMe;
import com.zalletor.datingapps.interactors.GetUsersMatch;
import com.zalletor.datingapps.interactors.GetVisitorUsers;
import com.zalletor.datingapps.interactors.MarkMessageRead;
import com.zalletor.datingapps.interactors.Register;
import com.zalletor.datingapps.interactors.RegisterFb;
import com.zalletor.datingapps.interactors.ReportUser;
import com.zalletor.datingapps.interactors.SearchTags;
import com.zalletor.datingapps.interactors.SendMessage;
import com.zalletor.datingapps.interactors.SendPushNotification;
import com.zalletor.datingapps.interactors.SignIn;
import com.zalletor.datingapps.interactors.SignOut;
import com.zalletor.datingapps.interactors.UpdateDislikeUser;
import com.zalletor.datingapps.interactors.UpdateLikeUser;
import com.zalletor.datingapps.interactors.UpdateLocation;
import com.zalletor.datingapps.interactors.UpdateProfile;
import com.zalletor.datingapps.interactors.UpdateSetting;
import com.zalletor.datingapps.interactors.UpdateToken;
import com.zalletor.datingapps.interactors.UploadChatFile;
import com.zalletor.datingapps.model.session.UsersManager;
import com.zalletor.datingapps.model.session.UsersManager_Factory;
import com.zalletor.datingapps.presenters.DBPresenterImpl;
import com.zalletor.datingapps.presenters.InterestPresenterImpl;
import com.zalletor.datingapps.presenters.LoginPresenterImpl;
import com.zalletor.datingapps.presenters.chat.ChatPresenterImpl;
import com.zalletor.datingapps.presenters.conversations.ConversationsPresenterImpl;
import com.zalletor.datingapps.repositories.chat.ChatRepository;
import com.zalletor.datingapps.repositories.chat.datasource.ChatDataSourceImpl;
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository;
import com.zalletor.datingapps.repositories.conversations.ConversationsRepository_Factory;
import com.zalletor.datingapps.repositories.conversations.datasource.ConversationsDataSourceImpl;
import com.zalletor.datingapps.repositories.conversations.datasource.ConversationsDataSourceImpl_Factory;
import com.zalletor.datingapps.repositories.session.SessionRepository;
import com.zalletor.datingapps.repositories.session.datasource.SessionDataSourceImpl;
import com.zalletor.datingapps.teendating.AddFriendActivity;
import com.zalletor.datingapps.teendating.AddFriendActivity_MembersInjector;
import com.zalletor.datingapps.teendating.BlockedContactsActivity;
import com.zalletor.datingapps.teendating.BlockedContactsActivity_MembersInjector;
import com.zalletor.datingapps.teendating.ChatActivity;
import com.zalletor.datingapps.teendating.ChatActivity_MembersInjector;
import com.zalletor.datingapps.teendating.LoginActivity;
import com.zalletor.datingapps.teendating.LoginActivity_MembersInjector;
import com.zalletor.datingapps.teendating.MainActivity;
import com.zalletor.datingapps.teendating.MainActivity_MembersInjector;
import com.zalletor.datingapps.teendating.NotificationActivity;
import com.zalletor.datingapps.teendating.NotificationActivity_MembersInjector;
import com.zalletor.datingapps.teendating.Profile.ProfileActivity;
import com.zalletor.datingapps.teendating.Profile.ProfileActivity_MembersInjector;
import com.zalletor.datingapps.teendating.Profile.TagActivity;
import com.zalletor.datingapps.teendating.Profile.TagActivity_MembersInjector;
import com.zalletor.datingapps.teendating.Profile.UpdateProfileActivity;
import com.zalletor.datingapps.teendating.Profile.UpdateProfileActivity_MembersInjector;
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity;
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity_MembersInjector;
import com.zalletor.datingapps.teendating.SettingsActivity;
import com.zalletor.datingapps.teendating.SettingsActivity_MembersInjector;
import com.zalletor.datingapps.teendating.TabbarActivity;
import com.zalletor.datingapps.teendating.TabbarActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Root component: build it through builder(), then call inject(App) or one of the add...Component
 * methods; all shared state lives in the fields below and is fixed once the constructor has run
 * initialize.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized by DoubleCheck, so each get() after the first returns the same FirebaseDatabase;
   * chat, conversation and session data sources all read it.
   */
  private Provider<FirebaseDatabase> getFirebaseDatabaseProvider;

  /**
   * Memoized FirebaseAuth, shared by the chat data sources and the session data source.
   */
  private Provider<FirebaseAuth> getFirebaseAuthProvider;

  /**
   * Memoized UsersManager; every injectXxx method below hands this one instance to its screen, so
   * state kept in it is visible across all screens and subcomponents.
   */
  private Provider<UsersManager> usersManagerProvider;

  /**
   * Memoized Gson, consumed only by the Retrofit provider.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Memoized Retrofit built from the Gson above; read only by SessionComponentImpl when it builds
   * a session data source.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Kept as a field, not just captured in factories, because getDBMessageDao calls the module
   * method directly each time a DAO is needed.
   */
  private AppModule appModule;

  /**
   * Not memoized, so every get() calls the module again; its only consumer is the memoized
   * database provider, so in practice it is asked once, when the database is first built.
   */
  private AppModule_ProvidesAppContextFactory providesAppContextProvider;

  /**
   * Memoized database; the first get() opens it with the context from providesAppContextProvider
   * and later calls reuse it.
   */
  private Provider<AppDatabase> providesAppDatabaseProvider;

  /**
   * Not memoized: each get() asks AppModule for a DAO from the shared database, so whether DAOs
   * are shared depends on the module.
   */
  private AppModule_ProvidesToDoDaoFactory providesToDoDaoProvider;

  /**
   * Unmemoized factory that combines Firebase and the DAO provider; it feeds only
   * conversationsRepositoryProvider.
   */
  private ConversationsDataSourceImpl_Factory conversationsDataSourceImplProvider;

  /**
   * The one ConversationsRepository of this component; only SessionComponentImpl uses it, while
   * ConversationsComponentImpl builds its own repositories through ConversationsModule.
   */
  private Provider<ConversationsRepository> conversationsRepositoryProvider;

  /**
   * Provider that yields a new DatabaseSubComponentBuilder per get(), registered in the
   * activity-injector map under ChatActivity.
   */
  private Provider<DatabaseSubComponent.Builder> databaseSubComponentBuilderProvider;

  /**
   * Private so the only way in is Builder.build, which has already checked or defaulted every
   * module before this runs.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty builder; appModule must be set on it before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the class-to-factory map that the activity injector dispatches on.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The map holds a single immutable entry, ChatActivity to the database subcomponent builder
    // provider; the raw Provider cast bridges the generic types of that provider and the map
    // value, which erasure lets pass at runtime.
    return Collections
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            singletonMap(ChatActivity.class, (Provider) databaseSubComponentBuilderProvider);
  }

  /**
   * Builds a new DispatchingAndroidInjector on each call; an activity whose class is not a key in
   * the map, such as MainActivity, finds no factory there.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Returns the one memoized AppDatabase, opening it on the first call.
   */
  private AppDatabase getAppDatabase() {
    return providesAppDatabaseProvider.get();
  }

  /**
   * Asks AppModule for a DAO every call, passing the shared database; each DBPresenterImpl built
   * below goes through here, so nothing in this method caches the DAO.
   */
  private DBMessageDao getDBMessageDao() {
    return AppModule_ProvidesToDoDaoFactory.proxyProvidesToDoDao(appModule, getAppDatabase());
  }

  /**
   * Assignment order matters: each provider passed into a later factory must already be set,
   * because the factories keep the reference they are given, and a null passed here would only
   * fail later on get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // A fresh builder per get() keeps the seeded ChatActivity of one injection from leaking into
    // the next.
    this.databaseSubComponentBuilderProvider =
        new Provider<DatabaseSubComponent.Builder> (){
          @Override
          public DatabaseSubComponent.Builder get() {
            return new DatabaseSubComponentBuilder();
          }
          };
    // Copied before any use so getDBMessageDao can reach the module after the builder is gone.
    this.appModule = builder.appModule;
    // DoubleCheck wraps the module factory so the module is called at most once and the result is
    // cached for all later get() calls, even across threads.
    this.getFirebaseDatabaseProvider = DoubleCheck.provider(FirebaseModule_GetFirebaseDatabaseFactory.create(builder.firebaseModule));
    this.getFirebaseAuthProvider = DoubleCheck.provider(FirebaseModule_GetFirebaseAuthFactory.create(builder.firebaseModule));
    // UsersManager has no module; its factory constructs it, and the wrapper keeps one instance
    // for the whole component.
    this.usersManagerProvider = DoubleCheck.provider(UsersManager_Factory.create());
    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));
    // Gson must be assigned on the line above, because the Retrofit factory stores the Gson
    // provider it receives here.
    this.provideRetrofitProvider = DoubleCheck.provider(NetModule_ProvideRetrofitFactory.create(builder.netModule, provideGsonProvider));
    // Needs builder.appModule, which build() has already ensured is non-null.
    this.providesAppContextProvider = AppModule_ProvidesAppContextFactory.create(builder.appModule);
    // Depends on the context provider set just above; the wrapper keeps one database for the
    // component's life.
    this.providesAppDatabaseProvider = DoubleCheck.provider(AppModule_ProvidesAppDatabaseFactory.create(builder.appModule, providesAppContextProvider));
    // Passes the memoized database provider, so every DAO it yields comes from the same database.
    this.providesToDoDaoProvider = AppModule_ProvidesToDoDaoFactory.create(builder.appModule, providesAppDatabaseProvider);
    // Requires both the Firebase and DAO providers to be set already; it is unmemoized, but its
    // only reader is the memoized repository below, so it runs once.
    this.conversationsDataSourceImplProvider = ConversationsDataSourceImpl_Factory.create(getFirebaseDatabaseProvider, providesToDoDaoProvider);
    // The wrapper makes this the single repository that SessionComponentImpl's conversation use
    // cases share.
    this.conversationsRepositoryProvider = DoubleCheck.provider(ConversationsRepository_Factory.create(conversationsDataSourceImplProvider));
  }

  /**
   * Wiring the App happens here, once per call; a second call would replace the App's injector
   * with a new one built from the same map.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Each call returns a new chat subcomponent; a null module fails in its initialize with a
   * NullPointerException from Preconditions.
   */
  @Override
  public ChatComponent addChatComponent(ChatModule chatModule) {
    return new ChatComponentImpl(chatModule);
  }

  /**
   * Each call returns a new session subcomponent bound to the given module; the shared services
   * stay those of this root.
   */
  @Override
  public SessionComponent addSessionComponent(SessionModule sessionModule) {
    return new SessionComponentImpl(sessionModule);
  }

  /**
   * Each call returns a new conversations subcomponent; its repositories come from the given
   * module, not from conversationsRepositoryProvider.
   */
  @Override
  public ConversationsComponent addConversationsComponent(ConversationsModule conversationsModule) {
    return new ConversationsComponentImpl(conversationsModule);
  }

  /**
   * Sets the App's activity injector, so later per-activity injection through the App goes to the
   * ChatActivity map entry.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * Collects modules for the root; only appModule is mandatory, the others fall back to
   * no-argument instances in build().
   */
  public static final class Builder {
    /**
     * Replaced by a no-argument FirebaseModule in build() when left unset.
     */
    private FirebaseModule firebaseModule;

    /**
     * Replaced by a no-argument NetModule in build() when left unset.
     */
    private NetModule netModule;

    /**
     * Must be set before build(); the database, its context and the DAO all depend on it.
     */
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Build checks the required module first, so a builder without appModule throws before
     * anything is defaulted or created.
     */
    public AppComponent build() {
      // For example, builder().build() with no appModule throws IllegalStateException whose
      // message is AppModule's canonical name followed by " must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaulting writes into the builder, so a second build() on the same builder reuses the
      // same FirebaseModule and NetModule instances.
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      // The new component reads the modules straight from this builder in initialize.
      return new DaggerAppComponent(this);
    }

    /**
     * Passing null throws NullPointerException at once instead of later in build().
     */
    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    /**
     * Null is rejected here with a NullPointerException, same as firebaseModule.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder usersModule(UsersModule usersModule) {
      // The argument is still null-checked, so passing null throws NullPointerException even
      // though the module is otherwise ignored.
      Preconditions.checkNotNull(usersModule);
      return this;
    }

    /**
     * Setting this is what lets build() succeed; null throws NullPointerException here.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * One builder is created per provider get(); seedInstance must be called with the ChatActivity
   * before build().
   */
  private final class DatabaseSubComponentBuilder extends DatabaseSubComponent.Builder {
    private ChatActivity seedInstance;

    @Override
    public DatabaseSubComponent build() {
      // Calling build() before seedInstance throws IllegalStateException naming ChatActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(ChatActivity.class.getCanonicalName() + " must be set");
      }
      return new DatabaseSubComponentImpl(this);
    }

    @Override
    public void seedInstance(ChatActivity instance) {
      // Null is rejected with NullPointerException, so a builder can only hold a real activity.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Database-scoped injector for ChatActivity; all services it hands out come from the enclosing
   * root's providers.
   */
  private final class DatabaseSubComponentImpl implements DatabaseSubComponent {
    private DatabaseSubComponentImpl(DatabaseSubComponentBuilder builder) {
    }

    /**
     * A new DBPresenterImpl per call, holding a DAO obtained through the root's getDBMessageDao.
     */
    private DBPresenterImpl getDBPresenterImpl() {
      return new DBPresenterImpl(getDBMessageDao());
    }

    /**
     * Built directly from the root's shared FirebaseDatabase and FirebaseAuth, without ChatModule.
     */
    private ChatDataSourceImpl getChatDataSourceImpl() {
      return new ChatDataSourceImpl(getFirebaseDatabaseProvider.get(), getFirebaseAuthProvider.get());
    }

    /**
     * Each call makes a new repository and data source; getChatPresenterImpl calls this once per
     * use case, so its nine use cases hold nine separate repositories over the same Firebase
     * handles.
     */
    private ChatRepository getChatRepository() {
      return new ChatRepository(getChatDataSourceImpl());
    }

    /**
     * Every use-case getter below follows this pattern: a new object around a fresh
     * ChatRepository.
     */
    private GetConversationMessages getGetConversationMessages() {
      return new GetConversationMessages(getChatRepository());
    }

    private SendMessage getSendMessage() {
      return new SendMessage(getChatRepository());
    }

    private UploadChatFile getUploadChatFile() {
      return new UploadChatFile(getChatRepository());
    }

    private MarkMessageRead getMarkMessageRead() {
      return new MarkMessageRead(getChatRepository());
    }

    private DeleteMessages getDeleteMessages() {
      return new DeleteMessages(getChatRepository());
    }

    private GetUserById getGetUserById() {
      return new GetUserById(getChatRepository());
    }

    private SendPushNotification getSendPushNotification() {
      return new SendPushNotification(getChatRepository());
    }

    private ChatCheckBlockContact getChatCheckBlockContact() {
      return new ChatCheckBlockContact(getChatRepository());
    }

    private ChatBlockContact getChatBlockContact() {
      return new ChatBlockContact(getChatRepository());
    }

    /**
     * Argument order must match the ChatPresenterImpl constructor; nine use cases are created, one
     * per parameter.
     */
    private ChatPresenterImpl getChatPresenterImpl() {
      return new ChatPresenterImpl(getGetConversationMessages(), getSendMessage(), getUploadChatFile(), getMarkMessageRead(), getDeleteMessages(), getGetUserById(), getSendPushNotification(), getChatCheckBlockContact(), getChatBlockContact());
    }

    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    /**
     * Sets the database presenter, the chat presenter and the shared UsersManager, each built or
     * fetched at the moment of injection.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectPresenter(instance, getDBPresenterImpl());
      ChatActivity_MembersInjector.injectChatPresenter(instance, getChatPresenterImpl());
      ChatActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }
  }

  /**
   * Injects MessagesFragment and ContactsFragment; it routes data sources, repositories and
   * GetConversations through ConversationsModule, unlike SessionComponentImpl's shared repository.
   */
  private final class ConversationsComponentImpl implements ConversationsComponent {
    /**
     * Set once in initialize and never null afterwards, since initialize rejects null.
     */
    private ConversationsModule conversationsModule;

    private ConversationsComponentImpl(ConversationsModule conversationsModuleParam) {
      initialize(conversationsModuleParam);
    }

    /**
     * The module receives the shared FirebaseDatabase and a DAO from the root's getDBMessageDao on
     * every call.
     */
    private ConversationsDataSourceImpl getConversationsDataSourceImpl() {
      return ConversationsModule_GetConversationDataSourceImplementationFactory.proxyGetConversationDataSourceImplementation(conversationsModule, getFirebaseDatabaseProvider.get(), getDBMessageDao());
    }

    /**
     * Asked of the module on every call, so each use case below wraps whatever repository the
     * module returns for a new data source.
     */
    private ConversationsRepository getConversationsRepository() {
      return ConversationsModule_GetConversationRepositoryFactory.proxyGetConversationRepository(conversationsModule, getConversationsDataSourceImpl());
    }

    /**
     * Goes through the module, while the remaining use cases in this class are constructed
     * directly.
     */
    private GetConversations getGetConversations() {
      return ConversationsModule_GetGetConversationsFactory.proxyGetGetConversations(conversationsModule, getConversationsRepository());
    }

    /**
     * Constructed directly around a repository obtained through the module path above.
     */
    private DeleteConversation getDeleteConversation() {
      return new DeleteConversation(getConversationsRepository());
    }

    private GetUsersMatch getGetUsersMatch() {
      return new GetUsersMatch(getConversationsRepository());
    }

    private GetContacts getGetContacts() {
      return new GetContacts(getConversationsRepository());
    }

    private CheckAndCreateConversionChanel getCheckAndCreateConversionChanel() {
      return new CheckAndCreateConversionChanel(getConversationsRepository());
    }

    /**
     * Five use cases are built, each calling getConversationsRepository separately; order must
     * match the presenter's constructor.
     */
    private ConversationsPresenterImpl getConversationsPresenterImpl() {
      return new ConversationsPresenterImpl(getGetConversations(), getDeleteConversation(), getGetUsersMatch(), getGetContacts(), getCheckAndCreateConversionChanel());
    }

    /**
     * A new DBPresenterImpl per call, over a DAO from the shared database.
     */
    private DBPresenterImpl getDBPresenterImpl() {
      return new DBPresenterImpl(getDBMessageDao());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ConversationsModule conversationsModuleParam) {
      // Null is rejected with NullPointerException, so a subcomponent never runs with no module.
      this.conversationsModule = Preconditions.checkNotNull(conversationsModuleParam);
    }

    @Override
    public void inject(MessagesFragment fragment) {
      injectMessagesFragment(fragment);
    }

    @Override
    public void inject(ContactsFragment fragment) {
      injectContactsFragment(fragment);
    }

    /**
     * Injection order is the conversations presenter, the shared UsersManager, then the database
     * presenter; each presenter is new for this fragment.
     */
    private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
      MessagesFragment_MembersInjector.injectConversationsPresenter(instance, getConversationsPresenterImpl());
      MessagesFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      MessagesFragment_MembersInjector.injectPresenter(instance, getDBPresenterImpl());
      return instance;
    }

    /**
     * Same wiring as MessagesFragment: a new conversations presenter, the shared UsersManager and
     * a new database presenter.
     */
    private ContactsFragment injectContactsFragment(ContactsFragment instance) {
      ContactsFragment_MembersInjector.injectConversationsPresenter(instance, getConversationsPresenterImpl());
      ContactsFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      ContactsFragment_MembersInjector.injectPresenter(instance, getDBPresenterImpl());
      return instance;
    }
  }

  /**
   * Chat injector created by addChatComponent; it wires ChatActivity the same way as
   * DatabaseSubComponentImpl, but uses ChatModule for the data source, repository, message fetch
   * and send.
   */
  private final class ChatComponentImpl implements ChatComponent {
    private ChatModule chatModule;

    private ChatComponentImpl(ChatModule chatModuleParam) {
      initialize(chatModuleParam);
    }

    private DBPresenterImpl getDBPresenterImpl() {
      return new DBPresenterImpl(getDBMessageDao());
    }

    /**
     * The module receives the shared Firebase handles, so every data source it builds talks to the
     * same database and auth objects.
     */
    private ChatDataSourceImpl getChatDataSourceImpl() {
      return ChatModule_GetChatDataSourceImplFactory.proxyGetChatDataSourceImpl(chatModule, getFirebaseDatabaseProvider.get(), getFirebaseAuthProvider.get());
    }

    /**
     * Each call asks the module again with a fresh data source; callers below each trigger their
     * own chain.
     */
    private ChatRepository getChatRepository() {
      return ChatModule_GetChatRepositoryFactory.proxyGetChatRepository(chatModule, getChatDataSourceImpl());
    }

    /**
     * Routed through ChatModule, as is getSendMessage; the other use cases construct directly.
     */
    private GetConversationMessages getGetConversationMessages() {
      return ChatModule_GetGetConversationMessagesFactory.proxyGetGetConversationMessages(chatModule, getChatRepository());
    }

    private SendMessage getSendMessage() {
      return ChatModule_GetSendMessageFactory.proxyGetSendMessage(chatModule, getChatRepository());
    }

    /**
     * Constructed directly, though its repository still comes through ChatModule.
     */
    private UploadChatFile getUploadChatFile() {
      return new UploadChatFile(getChatRepository());
    }

    private MarkMessageRead getMarkMessageRead() {
      return new MarkMessageRead(getChatRepository());
    }

    private DeleteMessages getDeleteMessages() {
      return new DeleteMessages(getChatRepository());
    }

    private GetUserById getGetUserById() {
      return new GetUserById(getChatRepository());
    }

    private SendPushNotification getSendPushNotification() {
      return new SendPushNotification(getChatRepository());
    }

    private ChatCheckBlockContact getChatCheckBlockContact() {
      return new ChatCheckBlockContact(getChatRepository());
    }

    private ChatBlockContact getChatBlockContact() {
      return new ChatBlockContact(getChatRepository());
    }

    /**
     * Nine use cases in constructor order; four of them reach the repository through module
     * methods, the rest by direct construction around it.
     */
    private ChatPresenterImpl getChatPresenterImpl() {
      return new ChatPresenterImpl(getGetConversationMessages(), getSendMessage(), getUploadChatFile(), getMarkMessageRead(), getDeleteMessages(), getGetUserById(), getSendPushNotification(), getChatCheckBlockContact(), getChatBlockContact());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChatModule chatModuleParam) {
      // Rejects a null module with NullPointerException at creation.
      this.chatModule = Preconditions.checkNotNull(chatModuleParam);
    }

    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    /**
     * Same three fields as the database subcomponent fills, so whichever injector reaches
     * ChatActivity, it ends up with the same kinds of objects.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectPresenter(instance, getDBPresenterImpl());
      ChatActivity_MembersInjector.injectChatPresenter(instance, getChatPresenterImpl());
      ChatActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }
  }

  /**
   * Broadest injector: it serves login, main, tab, profile, tag, settings, detail and several
   * fragment screens, and also ChatActivity, MessagesFragment and ContactsFragment.
   */
  private final class SessionComponentImpl implements SessionComponent {
    /**
     * Set once by initialize; every session use case getter passes it to a SessionModule method.
     */
    private SessionModule sessionModule;

    private SessionComponentImpl(SessionModule sessionModuleParam) {
      initialize(sessionModuleParam);
    }

    /**
     * The session data source gets the shared Retrofit and FirebaseAuth, so network and auth
     * settings are common to every session repository.
     */
    private SessionDataSourceImpl getSessionDataSourceImpl() {
      return SessionModule_GetSessionDataSourceImplementationFactory.proxyGetSessionDataSourceImplementation(sessionModule, provideRetrofitProvider.get(), getFirebaseAuthProvider.get());
    }

    /**
     * Called once by every session use case getter below, so each use case asks the module for its
     * own repository over a fresh data source call.
     */
    private SessionRepository getSessionRepository() {
      return SessionModule_GetSessionRepositoryFactory.proxyGetSessionRepository(sessionModule, getSessionDataSourceImpl());
    }

    /**
     * Each of the module-routed use case getters that follow works like this one: module method,
     * fresh repository.
     */
    private SignIn getSignIn() {
      return SessionModule_GetSignInFactory.proxyGetSignIn(sessionModule, getSessionRepository());
    }

    private SignOut getSignOut() {
      return SessionModule_GetSignOutFactory.proxyGetSignOut(sessionModule, getSessionRepository());
    }

    private Register getRegister() {
      return SessionModule_GetRegisterFactory.proxyGetRegister(sessionModule, getSessionRepository());
    }

    private UpdateProfile getUpdateProfile() {
      return SessionModule_GetUpdateProfileFactory.proxyGetUpdateProfile(sessionModule, getSessionRepository());
    }

    private CreateTag getCreateTag() {
      return SessionModule_GetCreateTagFactory.proxyGetCreateTag(sessionModule, getSessionRepository());
    }

    private SearchTags getSearchTags() {
      return SessionModule_GetSearchTagsFactory.proxyGetSearchTags(sessionModule, getSessionRepository());
    }

    private DeleteTag getDeleteTag() {
      return SessionModule_GetDeleteTagFactory.proxyGetDeleteTag(sessionModule, getSessionRepository());
    }

    private GetNearByUser getGetNearByUser() {
      return SessionModule_GetGetNearByUserFactory.proxyGetGetNearByUser(sessionModule, getSessionRepository());
    }

    private GetGlobalByUser getGetGlobalByUser() {
      return SessionModule_GetGetGlobalByUserFactory.proxyGetGetGlobalByUser(sessionModule, getSessionRepository());
    }

    private ReportUser getReportUser() {
      return SessionModule_GetReportUserFactory.proxyGetReportUser(sessionModule, getSessionRepository());
    }

    private AddUpdateContact getAddUpdateContact() {
      return SessionModule_GetAddUpdateContactFactory.proxyGetAddUpdateContact(sessionModule, getSessionRepository());
    }

    private CheckExistContact getCheckExistContact() {
      return SessionModule_GetCheckExistContactFactory.proxyGetCheckExistContact(sessionModule, getSessionRepository());
    }

    private DeleteRequest getDeleteRequest() {
      return SessionModule_GetDeleteRequestFactory.proxyGetDeleteRequest(sessionModule, getSessionRepository());
    }

    private DeleteContact getDeleteContact() {
      return SessionModule_GetDeleteContactFactory.proxyGetDeleteContact(sessionModule, getSessionRepository());
    }

    private CheckUpdateProfile getCheckUpdateProfile() {
      return SessionModule_GetCheckUpdateProfileFactory.proxyGetCheckUpdateProfile(sessionModule, getSessionRepository());
    }

    private CheckBlockContact getCheckBlockContact() {
      return SessionModule_GetCheckBlockContactFactory.proxyGetCheckBlockContact(sessionModule, getSessionRepository());
    }

    private BlockContact getBlockContact() {
      return SessionModule_GetBlockContactFactory.proxyGetBlockContact(sessionModule, getSessionRepository());
    }

    private UpdateLikeUser getUpdateLikeUser() {
      return SessionModule_GetUpdateLikeUserFactory.proxyGetUpdateLikeUser(sessionModule, getSessionRepository());
    }

    private UpdateDislikeUser getUpdateDislikeUser() {
      return SessionModule_GetUpdateDislikeUserFactory.proxyGetUpdateDislikeUser(sessionModule, getSessionRepository());
    }

    private CheckAndCreateChanel getCheckAndCreateChanel() {
      return SessionModule_GetCheckAndCreateChanelFactory.proxyGetCheckAndCreateChanel(sessionModule, getSessionRepository());
    }

    private GetRequests getGetRequests() {
      return SessionModule_GetGetRequestsFactory.proxyGetGetRequests(sessionModule, getSessionRepository());
    }

    private AcceptContact getAcceptContact() {
      return SessionModule_GetAcceptContactFactory.proxyGetAcceptContact(sessionModule, getSessionRepository());
    }

    private GetUsersLikeMe getGetUsersLikeMe() {
      return SessionModule_GetGetUsersLikeMeFactory.proxyGetGetUsersLikeMe(sessionModule, getSessionRepository());
    }

    private GetVisitorUsers getGetVisitorUsers() {
      return SessionModule_GetGetVisitorUsersFactory.proxyGetGetVisitorUsers(sessionModule, getSessionRepository());
    }

    private GetInteredUsers getGetInteredUsers() {
      return SessionModule_GetGetInteredUsersFactory.proxyGetGetInteredUsers(sessionModule, getSessionRepository());
    }

    private DeleteUser getDeleteUser() {
      return SessionModule_GetDeleteUserFactory.proxyGetDeleteUser(sessionModule, getSessionRepository());
    }

    private GetBlockedUsers getGetBlockedUsers() {
      return SessionModule_GetGetBlockedUsersFactory.proxyGetGetBlockedUsers(sessionModule, getSessionRepository());
    }

    private UpdateSetting getUpdateSetting() {
      return SessionModule_GetUpdateSettingFactory.proxyGetUpdateSetting(sessionModule, getSessionRepository());
    }

    private RegisterFb getRegisterFb() {
      return SessionModule_GetRegisterFbFactory.proxyGetRegisterFb(sessionModule, getSessionRepository());
    }

    private GetCurrentLocation getGetCurrentLocation() {
      return SessionModule_GetGetCurrentLocationFactory.proxyGetGetCurrentLocation(sessionModule, getSessionRepository());
    }

    private UpdateLocation getUpdateLocation() {
      return SessionModule_GetUpdateLocationFactory.proxyGetUpdateLocation(sessionModule, getSessionRepository());
    }

    /**
     * Unlike the getters above, this one and getUpdateToken construct directly around a session
     * repository.
     */
    private GetUserDetailByUserId getGetUserDetailByUserId() {
      return new GetUserDetailByUserId(getSessionRepository());
    }

    private UpdateToken getUpdateToken() {
      return new UpdateToken(getSessionRepository());
    }

    /**
     * Builds thirty-three use cases in one call, one per constructor parameter in this exact
     * order, so adding a use case means changing both the getter list and this argument list in
     * step.
     */
    private LoginPresenterImpl getLoginPresenterImpl() {
      return new LoginPresenterImpl(getSignIn(), getSignOut(), getRegister(), getUpdateProfile(), getCreateTag(), getSearchTags(), getDeleteTag(), getGetNearByUser(), getGetGlobalByUser(), getReportUser(), getAddUpdateContact(), getCheckExistContact(), getDeleteRequest(), getDeleteContact(), getCheckUpdateProfile(), getCheckBlockContact(), getBlockContact(), getUpdateLikeUser(), getUpdateDislikeUser(), getCheckAndCreateChanel(), getGetRequests(), getAcceptContact(), getGetUsersLikeMe(), getGetVisitorUsers(), getGetInteredUsers(), getDeleteUser(), getGetBlockedUsers(), getUpdateSetting(), getRegisterFb(), getGetCurrentLocation(), getUpdateLocation(), getGetUserDetailByUserId(), getUpdateToken());
    }

    /**
     * A new DBPresenterImpl per call, shared DAO source.
     */
    private DBPresenterImpl getDBPresenterImpl() {
      return new DBPresenterImpl(getDBMessageDao());
    }

    /**
     * Same direct wiring as DatabaseSubComponentImpl, from the root's Firebase handles.
     */
    private ChatDataSourceImpl getChatDataSourceImpl() {
      return new ChatDataSourceImpl(getFirebaseDatabaseProvider.get(), getFirebaseAuthProvider.get());
    }

    /**
     * A new repository per call; the chat presenter here again ends up with nine separate
     * repositories.
     */
    private ChatRepository getChatRepository() {
      return new ChatRepository(getChatDataSourceImpl());
    }

    private GetConversationMessages getGetConversationMessages() {
      return new GetConversationMessages(getChatRepository());
    }

    private SendMessage getSendMessage() {
      return new SendMessage(getChatRepository());
    }

    private UploadChatFile getUploadChatFile() {
      return new UploadChatFile(getChatRepository());
    }

    private MarkMessageRead getMarkMessageRead() {
      return new MarkMessageRead(getChatRepository());
    }

    private DeleteMessages getDeleteMessages() {
      return new DeleteMessages(getChatRepository());
    }

    private GetUserById getGetUserById() {
      return new GetUserById(getChatRepository());
    }

    private SendPushNotification getSendPushNotification() {
      return new SendPushNotification(getChatRepository());
    }

    private ChatCheckBlockContact getChatCheckBlockContact() {
      return new ChatCheckBlockContact(getChatRepository());
    }

    private ChatBlockContact getChatBlockContact() {
      return new ChatBlockContact(getChatRepository());
    }

    private ChatPresenterImpl getChatPresenterImpl() {
      // Same nine-argument order as the other ChatPresenterImpl builders.
      return new ChatPresenterImpl(getGetConversationMessages(), getSendMessage(), getUploadChatFile(), getMarkMessageRead(), getDeleteMessages(), getGetUserById(), getSendPushNotification(), getChatCheckBlockContact(), getChatBlockContact());
    }

    /**
     * Built from a single use case that reads through the session repository.
     */
    private InterestPresenterImpl getInterestPresenterImpl() {
      return new InterestPresenterImpl(getGetInteredUsers());
    }

    /**
     * Unlike ConversationsComponentImpl, these conversation use cases share the root's one
     * memoized ConversationsRepository.
     */
    private GetConversations getGetConversations() {
      return new GetConversations(conversationsRepositoryProvider.get());
    }

    private DeleteConversation getDeleteConversation() {
      return new DeleteConversation(conversationsRepositoryProvider.get());
    }

    private GetUsersMatch getGetUsersMatch() {
      return new GetUsersMatch(conversationsRepositoryProvider.get());
    }

    private GetContacts getGetContacts() {
      return new GetContacts(conversationsRepositoryProvider.get());
    }

    private CheckAndCreateConversionChanel getCheckAndCreateConversionChanel() {
      return new CheckAndCreateConversionChanel(conversationsRepositoryProvider.get());
    }

    /**
     * The five use cases all wrap the same repository instance, since
     * conversationsRepositoryProvider is memoized.
     */
    private ConversationsPresenterImpl getConversationsPresenterImpl() {
      return new ConversationsPresenterImpl(getGetConversations(), getDeleteConversation(), getGetUsersMatch(), getGetContacts(), getCheckAndCreateConversionChanel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SessionModule sessionModuleParam) {
      // Null is rejected with NullPointerException before any session object is built.
      this.sessionModule = Preconditions.checkNotNull(sessionModuleParam);
    }

    /**
     * Each inject override delegates to a private injectXxx that fills that screen's fields.
     */
    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(TabbarActivity activity) {
      injectTabbarActivity(activity);
    }

    @Override
    public void inject(ProfileActivity activity) {
      injectProfileActivity(activity);
    }

    @Override
    public void inject(TagActivity activity) {
      injectTagActivity(activity);
    }

    @Override
    public void inject(UsersFragment fragment) {
      injectUsersFragment(fragment);
    }

    @Override
    public void inject(MeetFragment fragment) {
      injectMeetFragment(fragment);
    }

    @Override
    public void inject(NotificationFragment fragment) {
      injectNotificationFragment(fragment);
    }

    @Override
    public void inject(InterestFragment fragment) {
      injectInterestFragment(fragment);
    }

    @Override
    public void inject(MessagesFragment fragment) {
      injectMessagesFragment(fragment);
    }

    @Override
    public void inject(ContactsFragment fragment) {
      injectContactsFragment(fragment);
    }

    @Override
    public void inject(UserDetailActivity activity) {
      injectUserDetailActivity(activity);
    }

    @Override
    public void inject(AddFriendActivity activity) {
      injectAddFriendActivity(activity);
    }

    @Override
    public void inject(NotificationActivity activity) {
      injectNotificationActivity(activity);
    }

    @Override
    public void inject(BlockedContactsActivity activity) {
      injectBlockedContactsActivity(activity);
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    @Override
    public void inject(UsersLikedFragment fragment) {
      injectUsersLikedFragment(fragment);
    }

    @Override
    public void inject(UpdateProfileActivity activity) {
      injectUpdateProfileActivity(activity);
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    /**
     * Every call builds a full LoginPresenterImpl with all thirty-three use cases, so two screens
     * never share a login presenter.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      LoginActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    /**
     * Mirrors the other ChatActivity injectors, with a chat presenter over directly built
     * repositories.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectPresenter(instance, getDBPresenterImpl());
      ChatActivity_MembersInjector.injectChatPresenter(instance, getChatPresenterImpl());
      ChatActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    /**
     * Same presenter type as LoginActivity, under MainActivity's own field name.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectLoginPresenterImpl(instance, getLoginPresenterImpl());
      MainActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private TabbarActivity injectTabbarActivity(TabbarActivity instance) {
      TabbarActivity_MembersInjector.injectLoginPresenterImpl(instance, getLoginPresenterImpl());
      TabbarActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      ProfileActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      ProfileActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private TagActivity injectTagActivity(TagActivity instance) {
      TagActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      TagActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private UsersFragment injectUsersFragment(UsersFragment instance) {
      UsersFragment_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      UsersFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    /**
     * MeetFragment receives only the shared UsersManager, no presenter.
     */
    private MeetFragment injectMeetFragment(MeetFragment instance) {
      MeetFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
      NotificationFragment_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      NotificationFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    /**
     * Receives an InterestPresenterImpl rather than the login presenter.
     */
    private InterestFragment injectInterestFragment(InterestFragment instance) {
      InterestFragment_MembersInjector.injectInterestPresenter(instance, getInterestPresenterImpl());
      InterestFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    /**
     * Conversations presenter here uses the root's shared repository, unlike the same fragment
     * injected through ConversationsComponentImpl.
     */
    private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
      MessagesFragment_MembersInjector.injectConversationsPresenter(instance, getConversationsPresenterImpl());
      MessagesFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      MessagesFragment_MembersInjector.injectPresenter(instance, getDBPresenterImpl());
      return instance;
    }

    /**
     * Same three fields as MessagesFragment, over the shared conversations repository.
     */
    private ContactsFragment injectContactsFragment(ContactsFragment instance) {
      ContactsFragment_MembersInjector.injectConversationsPresenter(instance, getConversationsPresenterImpl());
      ContactsFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      ContactsFragment_MembersInjector.injectPresenter(instance, getDBPresenterImpl());
      return instance;
    }

    private UserDetailActivity injectUserDetailActivity(UserDetailActivity instance) {
      UserDetailActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      UserDetailActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private AddFriendActivity injectAddFriendActivity(AddFriendActivity instance) {
      AddFriendActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      AddFriendActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private NotificationActivity injectNotificationActivity(NotificationActivity instance) {
      NotificationActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      NotificationActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private BlockedContactsActivity injectBlockedContactsActivity(BlockedContactsActivity instance) {
      BlockedContactsActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      BlockedContactsActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      ProfileFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private UsersLikedFragment injectUsersLikedFragment(UsersLikedFragment instance) {
      UsersLikedFragment_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      UsersLikedFragment_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    private UpdateProfileActivity injectUpdateProfileActivity(UpdateProfileActivity instance) {
      UpdateProfileActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      UpdateProfileActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }

    /**
     * Last of the login-presenter screens: a new presenter per injection plus the shared
     * UsersManager.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenterImpl());
      SettingsActivity_MembersInjector.injectUsersManager(instance, usersManagerProvider.get());
      return instance;
    }
  }
}
