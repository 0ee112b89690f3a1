package ces.workflow.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import ces.workflow.util.WFDBException;
import ces.workflow.util.WFTransaction;

/**
 * One database transaction per request: the workflow API classes expect a WFTransaction on the
 * thread and don't begin or commit one themselves. Commits when the request ends normally, rolls
 * back when it throws.
 */
public class TransactionFilter implements Filter {

	public void init(FilterConfig config) {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		WFTransaction transaction;
		try {
			transaction = WFTransaction.begin();
		} catch (WFDBException e) {
			throw new ServletException(e);
		}
		boolean done = false;
		try {
			chain.doFilter(request, response);
			done = true;
		} finally {
			try {
				if (done) transaction.commit();
				else transaction.rollback();
			} catch (WFDBException e) {
				if (done) throw new ServletException(e);
			}
		}
	}

	public void destroy() {
	}
}
