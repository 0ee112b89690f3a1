/*
 * Generic CRUD layer over the JDBC command objects. Each call builds a new query, create, update
 * or delete command bound to the DAO's WFContext and runs it on a single bean, a list of beans, or
 * a QueryExpress filter. The write methods convert the command's Integer result into a record
 * count and turn any exception into a logged WFDBException. query passes the filter straight to
 * the command without a QueryProxy, and subclasses override it when they need unite-table joins.
 */
package ces.workflow.core.dao.impl;

import ces.workflow.core.dao.jdbc.JDBCCreateCommand;
import ces.workflow.core.dao.jdbc.JDBCDeleteCommand;
import ces.workflow.core.dao.jdbc.JDBCQueryCommand;
import ces.workflow.core.dao.jdbc.JDBCUpdateCommand;
import ces.workflow.core.dao.model.BaseModel;
import ces.workflow.util.QueryExpress;
import ces.workflow.util.WFDBException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Title: 关系数据库的基类
 */
abstract class RdbBaseDAO extends BaseDAO {

    private static final Log log = LogFactory.getLog(RdbBaseDAO.class);

    RdbBaseDAO() {
        super();
    }

    final private String TABLENAME = " <!--$$PERSISTENTOBJECT_TABLENAME$$--> ";

    final private String RELEVANTTABLENAME =
            " <!--$$RELEVANTDATA_TABLENAME$$--> ";
    /**
     * 根据查询条件返回查询结果
     *
     * @param filter 查询参数
     * @return 查询结构，其中对象为相应的Bean对象
     */
    public List query(QueryExpress filter) throws WFDBException {
        // Exceptions from the command propagate as they are, unlike the write methods, which log
        // and rewrap them.
        JDBCQueryCommand command = new JDBCQueryCommand(context);
        return (List) command.execute(filter);
    }

    /**
     * 填入bean对象，然后保存到数据库中
     *
     * @param persistentObject 一个只读的bean对象，将持久化其中的内容
     * @return 数据库中有多少条记录被修改
     */
    public int create(BaseModel persistentObject) throws WFDBException {
        int records = 0;
        JDBCCreateCommand command = new JDBCCreateCommand(context);
        try {
            // The command returns an Object, so a non-Integer result fails the cast here and is
            // reported as a WFDBException like any database error.
            records = ((Integer) command.execute(persistentObject)).intValue();
        } catch (Exception ex) {
            log.error(ex.getMessage(),ex);
            throw new WFDBException(ex);
        }
        return records;
    }

    /**
     * 填入bean对象，然后保存到数据库中
     *
     * @param persistentObject 一个只读的bean对象，将持久化其中的内容
     * @return 数据库中有多少条记录被修改
     */
    public int create(List persistentObject) throws WFDBException {
        int records = 0;
        JDBCCreateCommand command = new JDBCCreateCommand(context);
        try {
            // The whole list goes to one command execution, so the returned count is whatever that
            // single call reports for all the beans together.
            records = ((Integer) command.execute(persistentObject)).intValue();
        } catch (Exception ex) {
            log.error(ex.getMessage(),ex);
            throw new WFDBException(ex);
        }
        return records;
    }

    /**
     * 填入bean对象，然后保存到数据库中
     *
     * @param persistentObject 一个只读的bean对象，将持久化其中的内容
     * @return 数据库中有多少条记录被修改
     */
    public int update(BaseModel persistentObject) throws WFDBException {
        int records = 0;
        // A fresh command is built per call, so nothing carries between updates apart from the
        // shared context.
        JDBCUpdateCommand command = new JDBCUpdateCommand(context);
        try {
            records = ((Integer) command.execute(persistentObject)).intValue();
        } catch (Exception ex) {
            log.error(ex.getMessage(),ex);
            throw new WFDBException(ex);
        }
        return records;
    }

    /**bean 集合的更新操作。
     *
     * @param beans - 包含Bean对象的集合
     */
    public int update(List beans) throws WFDBException {
        int records = 0;
        JDBCUpdateCommand command = new JDBCUpdateCommand(context);
        try {
            records = ((Integer) command.execute(beans)).intValue();
        } catch (Exception ex) {
            log.error(ex.getMessage(),ex);
            throw new WFDBException(ex);
        }
        return records;
    }

    /**
     * 按照bean对象的主键删除对象
     *
     * @param persistentObject 包含要删除的主键值信息的bean对象
     * @return 数据库中有多少条记录被修改
     */
    public int remove(BaseModel persistentObject) throws WFDBException {
        int records = 0;
        JDBCDeleteCommand command = new JDBCDeleteCommand(context);
        try {
            records = ((Integer) command.execute(persistentObject)).intValue();
        } catch (Exception ex) {
            log.error(ex.getMessage(),ex);
            throw new WFDBException(ex);
        }
        return records;
    }

    /**
     * 删除bean集合
     *
     * @param persistentObjects - 包含Bean对象的集合
     * @return 数据库中有多少条记录被修改
     */
    public int remove(List persistentObjects) throws WFDBException {
        int records = 0;
        JDBCDeleteCommand command = new JDBCDeleteCommand(context);
        try {
            // As in the other write methods, the caught Exception also covers runtime failures, so
            // callers see only WFDBException from this layer.
            records = ((Integer) command.execute(persistentObjects)).intValue();
        } catch (Exception ex) {
            log.error(ex.getMessage(),ex);
            throw new WFDBException(ex);
        }
        return records;
    }
}
