// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import java.util.concurrent.ExecutorService;

public interface TaskExecutor extends ExecutorService {
}
