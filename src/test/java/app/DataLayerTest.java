/*
 * Exercises the data layer against an in-memory Room database and an ApiStandInServer: project and
 * recording rows written through the repositories' DAOs and mappers and read back, the user
 * fetched over HTTP and cached, how error responses are mapped, and the migration of a
 * first-version database file. setUp gives each test a fresh database and server, and the base URL
 * system property points every NetworkClient at that server; tearDown clears the property so it
 * cannot reach later tests. Suspend DAO and API calls are made from Java through run, which blocks
 * until they finish.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import api.ApiErrorResponse;
import api.ApiResponse;
import apiserver.ApiStandInServer;
import app.completed.DbRecording;
import app.completed.RecordingConverter;
import app.completed.RecordingListFlow;
import app.completed.RecordingStatus;
import app.completed.VideoRecordingMapper;
import app.completed.VideoRecordingRepository;
import app.project.DbProject;
import app.project.DbProjectWithVideoRecordings;
import app.project.Project;
import app.project.ProjectItem;
import app.project.ProjectMapper;
import app.project.ProjectRepository;
import app.project.ProjectStatus;
import app.recording.RecordDuration;
import resource.Resource;
import app.user.DbUser;
import app.user.DbUserMapper;
import app.user.User;
import app.user.UserApiClient;
import app.user.UserDtoMapper;
import app.user.UserRepository;
import app.user.UserToDbUserMapper;
import com.rentatec.database.AppDatabase;
import com.rentatec.user.UserDto;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import migration.DatabaseMigration;
import network.NetworkClient;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class DataLayerTest {
    /**
     * The user the server returns for good-token; the user test checks its id 5 and its email as
     * read back from the database.
     */
    private static final String USER_JSON = "{\"id\":5,\"email\":\"ann@mail.example\",\"displayName\":\"Ann L\",\"firstName\":\"Ann\",\"lastName\":\"\",\"imageUrl\":null,\"userStatus\":\"A\"}";

    private AppDatabase db;
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Room rejects queries on the main thread unless this is set, and the blocking run calls
        // and db.query below are made from the test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
        server = new ApiStandInServer();
        server.addUser("good-token", USER_JSON);
        // Has to be set before any NetworkClient is built, because the client reads the property
        // once, in its constructor.
        System.setProperty(NetworkClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(NetworkClient.BASE_URL_PROPERTY);
        server.close();
        db.close();
    }

    /**
     * runBlocking returns the block's result; the Function2 is how a suspend lambda looks from
     * Java, so each test passes its suspend call the continuation c as the last argument.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private UserRepository userRepository() {
        // Built on every call, after setUp has set the base URL, so the client talks to this
        // test's server.
        UserApiClient client = new UserApiClient(new NetworkClient(RuntimeEnvironment.getApplication()).retrofit);
        return new UserRepository(client, db.userDao(), new UserDtoMapper(), new DbUserMapper(), new UserToDbUserMapper(), Duration.ofMinutes(5));
    }

    @Test
    public void projectWithRecordingsIsSavedAndReadBack() throws Exception {
        ProjectRepository projects = new ProjectRepository(db.projectDao(), new ProjectMapper());
        VideoRecordingRepository recordings = new VideoRecordingRepository(new RecordingConverter(), new VideoRecordingMapper(), db.videoRecordingDao());
        // User 7 and DRAFT are what the listing query below filters on, so this project must come
        // back from it.
        Project project = new Project("p1", "layout-2", RecordDuration.THIRTY_SECONDS, ProjectStatus.DRAFT, 7);
        run((scope, c) -> projects.getProjectDao().insertAll(new DbProject[] {projects.getProjectMapper().toDbProject(project)}, c));
        Instant created = Instant.ofEpochMilli(1_700_000_000_123L);
        DbRecording recording = new DbRecording(0, 640, 480, 25L, RecordingStatus.READY, "p1", 2, created);
        // The id returned by the insert goes into the copy, so the update below targets the same
        // row.
        long id = run((scope, c) -> recordings.videoRecordingDao.insert(recordings.recordingMapper.map(recording), c));
        // The copy keeps every field but the id and the status, which moves from READY to
        // COMPLETE.
        DbRecording done = recording.copy((int) id, 640, 480, 25L, RecordingStatus.COMPLETE, "p1", 2, created);
        run((scope, c) -> recordings.videoRecordingDao.update(recordings.recordingMapper.map(done), c));

        // first takes the flow's first emission, the list as stored when it is collected.
        List<ProjectItem> listed = run((scope, c) -> FlowKt.first(projects.getProjectsByStatusAndUser(ProjectStatus.DRAFT, 7), c));
        assertEquals(List.of(new ProjectItem(project)), listed);
        List<? extends DbRecording> read = run((scope, c) -> FlowKt.first(new RecordingListFlow(recordings.videoRecordingDao.findByProject("p1"), recordings), c));
        // Equality with the updated copy shows the round trip through the mapper keeps every
        // field, including the millisecond part of the Instant.
        assertEquals(List.of(done), read);
        DbProjectWithVideoRecordings row = run((scope, c) -> projects.getProjectDao().getProjectById("p1", c));
        assertEquals(recordings.recordingMapper.map(done), row.videoRecordings.get(0));
        // Raw SQL skips the mappers to check the stored form: the status is the lowercase text
        // "complete" and created_on is epoch milliseconds, 1_700_000_000_123.
        try (Cursor cursor = db.query("SELECT status, created_on FROM VideoRecording", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("complete", cursor.getString(0));
            assertEquals(1_700_000_000_123L, cursor.getLong(1));
        }
    }

    @Test
    public void userIsFetchedCachedAndReadAsCurrent() throws Exception {
        UserRepository repository = userRepository();
        Resource<User> fetched = run((scope, c) -> FlowKt.first(repository.getActiveUser("Bearer good-token"), c));
        assertEquals(5, fetched.data.id);
        DbUser cached = run((scope, c) -> db.userDao().getCurrentUser(c));
        assertEquals("ann@mail.example", cached.email);
        // The fetched user is stored in the user table and flagged as the current user.
        assertTrue(cached.currentUser);

        // With the server closed, the second read cannot reach the network, so equal data must
        // come from what the first read stored.
        server.close();
        Resource<User> again = run((scope, c) -> FlowKt.first(repository.getActiveUser("Bearer good-token"), c));
        assertEquals(fetched.data, again.data);
    }

    @Test
    public void unauthorizedIsTheErrorResponse() throws Exception {
        UserApiClient client = new UserApiClient(new NetworkClient(RuntimeEnvironment.getApplication()).retrofit);
        // expired-token was never registered with the server; the test expects the call adapter to
        // turn the reply into an ApiErrorResponse with the message "Unauthorized" and code 401.
        ApiResponse<UserDto> response = run((scope, c) -> client.userApi.getCurrentUser("Bearer expired-token", c));
        assertEquals(new ApiErrorResponse<UserDto>("Unauthorized", 401), response);
    }

    @Test
    public void unauthorizedUserEndsTheFetchAsFailure() throws Exception {
        Resource<User> result = run((scope, c) -> FlowKt.first(userRepository().getActiveUser("Bearer expired-token"), c));
        // Through the repository the same 401 ends the flow as a FAILURE resource, not as ERROR.
        assertEquals(Resource.Status.FAILURE, result.status);
    }

    /**
     * A Retrofit interface declared only for this test; its suspend method returns ApiResponse, so
     * ApiResponseCallAdapterFactory handles it like the app's own APIs.
     */
    interface BrokenApi {
        @retrofit2.http.GET("broken")
        Object broken(Continuation<? super ApiResponse<UserDto>> continuation);
    }

    @Test
    public void otherErrorCarriesTheErrorBodyAndStatus() throws Exception {
        // The handler answers the path with status 503 and a JSON body.
        server.handle("broken", exchange -> ApiStandInServer.respond(exchange, 503, "{\"message\":\"down\"}"));
        BrokenApi api = new NetworkClient(RuntimeEnvironment.getApplication()).retrofit.create(BrokenApi.class);
        ApiResponse<UserDto> response = run((scope, c) -> api.broken(c));
        // For this error the message is the raw body text, not a field parsed from it, and the
        // code is the HTTP status.
        assertEquals(new ApiErrorResponse<UserDto>("{\"message\":\"down\"}", 503), response);
    }

    @Test
    public void firstVersionDatabaseOpensWithItsProjects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        // Builds by hand a file holding only the Project table, with the columns version 1 had.
        old.execSQL("CREATE TABLE `Project` (`id` TEXT NOT NULL, `camera_layout_id` TEXT NOT NULL, `duration` TEXT NOT NULL, `project_status` TEXT NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO Project VALUES ('p9', 'layout-1', 'thirty_seconds', 'complete', 3)");
        // Version 1 makes Room treat the file as old and run DatabaseMigration from 1 to the
        // current version when it opens.
        old.setVersion(1);
        old.close();
        AppDatabase opened = Room.databaseBuilder(context, AppDatabase.class, "old.db").addMigrations(new DatabaseMigration()).build();
        try {
            DbProjectWithVideoRecordings row = run((scope, c) -> opened.projectDao().getProjectById("p9", c));
            assertEquals(new DbProject("p9", "layout-1", RecordDuration.THIRTY_SECONDS, ProjectStatus.COMPLETE, 3), row.project);
            // The user table exists only because the migration created it, and it is empty, so
            // there is no current user.
            DbUser none = run((scope, c) -> opened.userDao().getCurrentUser(c));
            assertEquals(null, none);
        } finally {
            opened.close();
        }
    }
}
