// Stand-in for Firebase Installations' AutoValue entry and its builder.
package persistence;

public final class EntryValue extends InstallationEntry {
    private final String id;
    private final int status;

    private EntryValue(String id, int status) {
        this.id = id;
        this.status = status;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public static final class Builder {
        public String id;
        private int status;

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        /**
         * Builds without checking required properties, unlike AutoValue builders, which throw.
         */
        public InstallationEntry build() {
            return new EntryValue(id, status);
        }
    }
}
