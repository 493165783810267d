// Stand-in for AgentWeb 4.x (com.just.agentweb), not served on Maven Central: only the members this app calls.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        if (url != null && url.length() > 0) {
            agentWeb.getUrlLoader().loadUrl(url);
        }
        return agentWeb;
    }
}
