package com.cyverix.dwbi.Model;

import java.io.Serializable;

// The reply of ApiInterface.getLearnBasicSql, which no screen calls; nothing reads its fields.
public class BasicLearnSQLModel implements Serializable {
}
