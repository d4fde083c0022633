// Backend stand-in: the paths of messages, notices, chat, groups (issue 10); installed by BackendServer's route table.
package cc.zenrirex.stub.backend;

final class MessageRoutes {
    private final BackendServer s;

    MessageRoutes(BackendServer s) {
        this.s = s;
    }

    void install() {
    }
}
